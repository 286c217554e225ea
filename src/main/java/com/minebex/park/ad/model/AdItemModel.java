/*
 * Settings for one ad entry: counts, refresh time, identifiers, type, background, width and mode,
 * plus an optional backup entry of the same type.
 */
package com.minebex.park.ad.model;

public class AdItemModel {

    public int no_ads_play_count;
    public int refresh_time;
    public int show_count;
    public int no_ads_open_count;
    public int pull_count;

    public String aid;
    public String sid;
    public int type;
    public int bg;
    public int width;
    public int mode;

    public AdItemModel backup;
}
