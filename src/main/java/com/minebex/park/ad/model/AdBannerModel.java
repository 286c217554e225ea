/*
 * Banner slot configuration: count thresholds, width settings and the list of candidate
 * AdItemModel entries.
 */
package com.minebex.park.ad.model;

import java.util.List;

public class AdBannerModel {

    public int no_ads_play_count;
    public int close_redisplay;
    public int ads_width;
    public int no_ads_open_count;
    public List<AdItemModel> ads;
}
