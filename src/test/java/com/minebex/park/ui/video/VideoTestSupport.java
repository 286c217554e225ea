package com.minebex.park.ui.video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.minebex.park.db.DatabaseHelper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

final class VideoTestSupport {

    /** Starts the backend and drops the database helper, which outlives Robolectric's per-test application. */
    static void setUp() throws Exception {
        backend.BackendServer.start();
        Field helper = DatabaseHelper.class.getDeclaredField("helper");
        helper.setAccessible(true);
        helper.set(null, null);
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
