/*
 * Decides whether each ad slot may show by combining the ad config saved in SpUtil, two saved
 * counters (app opens and video plays) and a city blacklist. The getters return a slot's config or
 * null. The isReach checks need both thresholds met and the current city off the blacklist, while
 * the splash check uses only the open count.
 */
package com.minebex.park.util;

import com.minebex.park.App;
import com.minebex.park.ad.model.AdBannerModel;
import com.minebex.park.ad.model.AdInterstitialModel;
import com.minebex.park.ad.model.AdItemModel;
import com.minebex.park.ad.model.AdModel;
import com.minebex.park.ad.model.AdRewardModel;
import com.minebex.park.model.location.LocationBlackModel;
import com.minebex.park.model.location.LocationModel;

import java.util.List;

/**
 * Reads the saved ad config. With no config there are no ads, and every check is false while the
 * saved location's city is on the saved blacklist.
 */
public class AdUtil {

    private static SpUtil sp() {
        return SpUtil.getInstance(App.getApplication());
    }

    private static AdModel getAdModel() {
        return sp().getObject(SpUtil.SP_AD_DEFAULT_CONFIG, AdModel.class);
    }

    public static AdItemModel getSplashAdAccount() {
        AdModel adModel = getAdModel();
        return adModel == null ? null : adModel.splash;
    }

    public static AdBannerModel getBannerAdAccount() {
        AdModel adModel = getAdModel();
        return adModel == null ? null : adModel.banner;
    }

    /**
     * 插屏：打开次数和播放次数都达到后才给出配置
     */
    public static AdInterstitialModel getInterstitialAdAccount() {
        AdModel adModel = getAdModel();
        // Unlike the other getters, this one also applies the thresholds, so null can mean either
        // no config or limits not yet reached.
        AdInterstitialModel interstitial = adModel == null ? null : adModel.interstitial;
        return interstitial != null
                && isReach(interstitial.no_ads_open_count, interstitial.no_ads_play_count)
                ? interstitial : null;
    }

    public static AdRewardModel getRewardAdAccount() {
        AdModel adModel = getAdModel();
        return adModel == null ? null : adModel.reward;
    }

    /**
     * 开屏：打开次数达到 no_ads_open_count 后才显示
     */
    public static boolean isReachLimitForSplash() {
        AdItemModel adItemModel = getSplashAdAccount();
        // Only the open count matters here. With no_ads_open_count 3, the ad is allowed once the
        // saved open count reaches 3, whatever the play count.
        return adItemModel != null && !isBlackCity()
                && sp().getLong(SpUtil.SP_APP_OPEN_COUNT) >= adItemModel.no_ads_open_count;
    }

    /**
     * 激励视频：打开次数和播放次数都达到后才显示
     */
    public static boolean isReachLimit() {
        AdRewardModel adRewardModel = getRewardAdAccount();
        return adRewardModel != null
                && isReach(adRewardModel.no_ads_open_count, adRewardModel.no_ads_play_count);
    }

    public static boolean isReachLimitForBanner(AdBannerModel adBannerModel) {
        return adBannerModel != null
                && isReach(adBannerModel.no_ads_open_count, adBannerModel.no_ads_play_count);
    }

    /**
     * 视频播放次数加一
     */
    public static void setItemClickCount() {
        // The stored count feeds the no_ads_play_count comparison in isReach.
        sp().setLong(SpUtil.SP_ITEM_CLICK_COUNT, sp().getLong(SpUtil.SP_ITEM_CLICK_COUNT) + 1);
    }

    private static boolean isReach(int openCount, int playCount) {
        // Both thresholds are inclusive. With openCount 2 and playCount 5, 2 opens and 5 plays
        // pass, but 2 opens and 4 plays do not.
        return !isBlackCity()
                && sp().getLong(SpUtil.SP_APP_OPEN_COUNT) >= openCount
                && sp().getLong(SpUtil.SP_ITEM_CLICK_COUNT) >= playCount;
    }

    private static boolean isBlackCity() {
        LocationModel location = sp().getLocationData();
        List<LocationBlackModel> blackList = sp().getLocationConfig();
        // With no saved location, no city in it, or no blacklist, nothing is blocked.
        if (location == null || location.city == null || blackList == null) {
            return false;
        }
        for (LocationBlackModel black : blackList) {
            // Exact, case-sensitive match against each entry. Entries with a null city never
            // match.
            if (location.city.equals(black.city)) {
                return true;
            }
        }
        return false;
    }
}
