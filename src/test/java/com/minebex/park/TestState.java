package com.minebex.park;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minebex.park.ad.AdsHelper;
import com.minebex.park.ad.BaiduAdHelper;
import com.minebex.park.ad.CsjAdHelper;
import com.minebex.park.ad.GdtAdHelper;
import com.minebex.park.db.DatabaseHelper;
import com.minebex.park.util.InitUtil;
import com.minebex.park.util.SpUtil;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/** What the tests share: the app's statics, which outlive Robolectric's per-test application, and a wait. */
public final class TestState {

    /** Gives every test a fresh app: singletons, counters and flags as at a process start. */
    public static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{AdsHelper.class, BaiduAdHelper.class, GdtAdHelper.class, CsjAdHelper.class}) {
            setStatic(c, "instance", null);
        }
        setStatic(SpUtil.class, "spUtil", null);
        setStatic(DatabaseHelper.class, "helper", null);
        setStatic(ActivityLifecycleCallbacksImpl.class, "showingActivityCount", 0);
        setStatic(InitUtil.class, "adGdtInitFlag", false);
        setStatic(InitUtil.class, "adCsjInitFlag", false);
        // ButterKnife's debounce stays off when a test ends right after a click
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Runs the main looper until the condition holds (the backend answers on OkHttp's threads). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
