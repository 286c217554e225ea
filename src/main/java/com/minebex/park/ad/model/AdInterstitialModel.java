/*
 * Interstitial slot configuration: two count thresholds and a list of candidate ad entries.
 */
package com.minebex.park.ad.model;

import java.util.List;

public class AdInterstitialModel {

    public int no_ads_play_count;
    public int no_ads_open_count;
    public List<AdItemModel> ads;
}
