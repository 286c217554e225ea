package com.minebex.park.ui.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minebex.park.ad.AdsHelper;
import com.minebex.park.db.DatabaseHelper;
import com.minebex.park.util.SpUtil;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

final class VideoTestSupport {

    /**
     * Starts the backend and resets the statics that outlive Robolectric's per-test application
     * (ButterKnife's debounce stays off when a test ends right after a click).
     */
    static void setUp() throws Exception {
        backend.BackendServer.start();
        setStatic(DatabaseHelper.class, "helper", null);
        setStatic(SpUtil.class, "spUtil", null);
        setStatic(AdsHelper.class, "instance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Waits for the backend's answer, which arrives on the main looper. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
