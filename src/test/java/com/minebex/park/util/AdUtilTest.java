/*
 * Checks how AdUtil turns the open count, the item click count, the stored ad config and the
 * location blacklist into limit answers and ad accounts. Each test writes these values straight
 * into SpUtil before asking AdUtil; setItemClickCount is the only AdUtil call here that changes a
 * count.
 */
package com.minebex.park.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.minebex.park.TestState;
import com.minebex.park.ad.model.AdBannerModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {
    /**
     * Thresholds per ad kind: splash needs 2 opens, banner 1 open and 3 plays, reward 2 opens and
     * 1 play, and interstitial 2 opens and 2 plays.
     */
    private static final String CONFIG = "{\"splash\":{\"type\":1,\"no_ads_open_count\":2},"
            + "\"banner\":{\"no_ads_open_count\":1,\"no_ads_play_count\":3},"
            + "\"reward\":{\"no_ads_open_count\":2,\"no_ads_play_count\":1},"
            + "\"interstitial\":{\"no_ads_open_count\":2,\"no_ads_play_count\":2}}";

    private SpUtil sp;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        sp = SpUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void noConfigMeansNoAds() {
        // Ten opens would pass any threshold in CONFIG, so these false answers come from no config
        // being stored.
        sp.setLong(SpUtil.SP_APP_OPEN_COUNT, 10);
        assertFalse(AdUtil.isReachLimitForSplash());
        assertFalse(AdUtil.isReachLimit());
        assertFalse(AdUtil.isReachLimitForBanner(AdUtil.getBannerAdAccount()));
    }

    @Test
    public void thresholdsOfOpensAndPlays() {
        sp.setStringByKey(SpUtil.SP_AD_DEFAULT_CONFIG, CONFIG);
        // The account is taken before the counts change and reused later, so the banner check
        // reads the counts when it runs.
        AdBannerModel banner = AdUtil.getBannerAdAccount();
        sp.setLong(SpUtil.SP_APP_OPEN_COUNT, 1);
        assertFalse(AdUtil.isReachLimitForSplash());
        AdUtil.setItemClickCount();
        assertFalse(AdUtil.isReachLimit());
        sp.setLong(SpUtil.SP_APP_OPEN_COUNT, 2);
        // At 2 opens and 1 click the splash and isReachLimit checks pass, but the banner's 3 plays
        // and the interstitial's 2 are not yet reached.
        assertTrue(AdUtil.isReachLimitForSplash());
        assertTrue(AdUtil.isReachLimit());
        assertFalse(AdUtil.isReachLimitForBanner(banner));
        assertNull(AdUtil.getInterstitialAdAccount());
        AdUtil.setItemClickCount();
        AdUtil.setItemClickCount();
        assertEquals(3, sp.getLong(SpUtil.SP_ITEM_CLICK_COUNT));
        assertTrue(AdUtil.isReachLimitForBanner(banner));
        assertNotNull(AdUtil.getInterstitialAdAccount());
    }

    @Test
    public void blacklistedCityTurnsEveryAdOff() {
        sp.setStringByKey(SpUtil.SP_AD_DEFAULT_CONFIG, CONFIG);
        sp.setLong(SpUtil.SP_APP_OPEN_COUNT, 5);
        sp.setLong(SpUtil.SP_ITEM_CLICK_COUNT, 5);
        // Blacklist entries carry only a city. Guangzhou is not listed, so with 5 opens and 5
        // clicks every check passes until the location moves to Beijing.
        sp.setStringByKey(SpUtil.SP_LOCATION_CONFIG_DATA, "[{\"city\":\"Shenzhen\"},{\"city\":\"Beijing\"}]");
        sp.setStringByKey(SpUtil.SP_LOCATION_DATA, "{\"regionName\":\"Guangdong\",\"city\":\"Guangzhou\"}");
        assertTrue(AdUtil.isReachLimitForSplash() && AdUtil.isReachLimit());
        assertNotNull(AdUtil.getInterstitialAdAccount());
        sp.setStringByKey(SpUtil.SP_LOCATION_DATA, "{\"regionName\":\"Beijing\",\"city\":\"Beijing\"}");
        assertFalse(AdUtil.isReachLimitForSplash());
        assertFalse(AdUtil.isReachLimit());
        assertFalse(AdUtil.isReachLimitForBanner(AdUtil.getBannerAdAccount()));
        assertNull(AdUtil.getInterstitialAdAccount());
    }
}
