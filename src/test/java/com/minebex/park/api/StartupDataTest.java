/*
 * Checks what SplashActivity stores in SpUtil during start-up. With the backend up, the ad config,
 * the current location and the location blacklist come from the server. With the backend down, the
 * bundled raw ad_default text is stored unchanged and no location is saved. These fetches finish
 * in the background, so each test waits with TestState.await on the stored values before checking
 * them.
 */
package com.minebex.park.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.google.gson.Gson;
import com.minebex.park.R;
import com.minebex.park.TestState;
import com.minebex.park.ad.model.AdModel;
import com.minebex.park.config.Constants;
import com.minebex.park.ui.splash.SplashActivity;
import com.minebex.park.util.RawUtil;
import com.minebex.park.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartupDataTest {
    private SpUtil sp;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        sp = SpUtil.getInstance(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    @Test
    public void splashStoresDecryptedConfigLocationAndBlacklist() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits until all three values are present; they arrive from separate fetches in no fixed
        // order.
        TestState.await(() -> sp.getObject(SpUtil.SP_AD_DEFAULT_CONFIG, AdModel.class) != null
                && sp.getLocationData() != null && !sp.getLocationConfig().isEmpty());

        AdModel config = sp.getObject(SpUtil.SP_AD_DEFAULT_CONFIG, AdModel.class);
        // Saved by saveObject from the server's answer, not the bundled text.
        assertEquals(new Gson().toJson(config), sp.getStringByKey(SpUtil.SP_AD_DEFAULT_CONFIG));
        assertEquals(Constants.CSJ_APP_ID, config.splash.sid);
        // The server's config holds two interstitial items.
        assertEquals(2, config.interstitial.ads.size());
        assertEquals("Hangzhou", sp.getLocationData().city);
        assertEquals("Zhejiang", sp.getLocationData().regionName);
        assertEquals("Beijing", sp.getLocationConfig().get(0).city);
    }

    @Test
    public void serverDownStoresBundledConfig() throws Exception {
        BackendServer.stop();
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            // An empty stored string means start-up has not yet saved anything.
            TestState.await(() -> !sp.getStringByKey(SpUtil.SP_AD_DEFAULT_CONFIG).isEmpty());
            String bundled = RawUtil.loadFaqJsonFromResource(RuntimeEnvironment.getApplication(), R.raw.ad_default);
            // The stored text matches the bundled resource exactly, not a re-serialized copy.
            assertEquals(bundled, sp.getStringByKey(SpUtil.SP_AD_DEFAULT_CONFIG));
            assertEquals(Constants.CSJ_APP_ID, sp.getObject(SpUtil.SP_AD_DEFAULT_CONFIG, AdModel.class).splash.sid);
            assertNull(sp.getLocationData());
        } finally {
            BackendServer.start();
        }
    }
}
