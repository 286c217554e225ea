package com.minebex.park.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.minebex.park.R;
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

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartupDataTest {
    private SpUtil sp;

    @Before
    public void setUp() throws Exception {
        Field f = SpUtil.class.getDeclaredField("spUtil");
        f.setAccessible(true);
        f.set(null, null);
        sp = SpUtil.getInstance(RuntimeEnvironment.getApplication());
        BackendServer.start();
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void splashStoresDecryptedConfigLocationAndBlacklist() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> sp.getObject(SpUtil.SP_AD_DEFAULT_CONFIG, AdModel.class) != null
                && sp.getLocationData() != null && !sp.getLocationConfig().isEmpty());

        AdModel config = sp.getObject(SpUtil.SP_AD_DEFAULT_CONFIG, AdModel.class);
        // Saved by saveObject from the server's answer, not the bundled text.
        assertEquals(new Gson().toJson(config), sp.getStringByKey(SpUtil.SP_AD_DEFAULT_CONFIG));
        assertEquals(Constants.CSJ_APP_ID, config.splash.sid);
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
            await(() -> !sp.getStringByKey(SpUtil.SP_AD_DEFAULT_CONFIG).isEmpty());
            String bundled = RawUtil.loadFaqJsonFromResource(RuntimeEnvironment.getApplication(), R.raw.ad_default);
            assertEquals(bundled, sp.getStringByKey(SpUtil.SP_AD_DEFAULT_CONFIG));
            assertEquals(Constants.CSJ_APP_ID, sp.getObject(SpUtil.SP_AD_DEFAULT_CONFIG, AdModel.class).splash.sid);
            assertNull(sp.getLocationData());
        } finally {
            BackendServer.start();
        }
    }
}
