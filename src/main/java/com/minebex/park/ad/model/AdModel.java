/*
 * Top-level ad configuration returned inside getAdConfig's envelope: one splash entry, three
 * banner slots, and the interstitial and reward settings.
 */
package com.minebex.park.ad.model;

public class AdModel {
    public AdItemModel splash;
    public AdBannerModel banner;
    public AdBannerModel puzzle_banner;
    public AdBannerModel draw_banner;
    public AdInterstitialModel interstitial;
    public AdRewardModel reward;
}
