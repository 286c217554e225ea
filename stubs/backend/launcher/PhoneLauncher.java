/*
 * Each 100 ms step advances the main looper, starts every intent the app queued and pops finished
 * activities. The front window is saved 1 s after it changes, or at the last step if that shot is
 * still pending.
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import backend.BackendServer;

/**
 * Stands in for the phone's launcher (start command: mvn -B test -Dlauncher).
 * Starts the backend stand-in, resolves the app's MAIN/LAUNCHER activity from its manifest,
 * runs it under Robolectric for -Dlauncher.seconds of simulated time (20 by default), starts
 * every activity that the app asks for and resumes the one below when the top one finishes.
 * Each screen or dialog that comes to the front is printed and saved to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneLauncher {
    private static final long STEP_MS = 100;
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File screens = new File("target/screens");
    private int shots;

    @Test
    public void launch() throws Exception {
        BackendServer.start();
        // the device's media player: every video of the backend plays for 60 s
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app, found.get(0).activityInfo.name);
        System.out.println("launcher: starting " + found.get(0).activityInfo.name);
        start(main);
        Object front = null;
        long shotAt = -1;
        long end = Long.getLong("launcher.seconds", 20) * 1000;
        for (long now = 0; now <= end; now += STEP_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                // Every intent pushes a new activity: launch modes and intent flags are ignored,
                // unlike Android, which honours them.
                start(next);
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                // Unlike Android, which resumes the activity below before it stops and destroys
                // the finishing one, this stub stops and destroys the finishing one first and only
                // then starts and resumes the one below.
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.peek().start().resume();
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            Object top = dialog != null && dialog.isShowing() ? dialog : stack.isEmpty() ? null : stack.peek().get();
            if (top != front) {
                front = top;
                shotAt = now + 1000;
                System.out.printf("launcher: %6.1f s  front: %s%n", now / 1000.0, name(top));
            }
            if (front != null && (now == shotAt || now + STEP_MS > end && shotAt > now)) {
                save(front);
            }
        }
        System.out.println("launcher: stopped after " + end / 1000 + " s; screens in " + screens);
    }

    private void start(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (!stack.isEmpty()) {
            stack.peek().pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (!stack.isEmpty()) {
            stack.peek().stop();
        }
        stack.push(controller);
    }

    private String name(Object front) {
        if (front == null) {
            return "nothing (the app has closed)";
        }
        return front instanceof Dialog ? "dialog " + front.getClass().getSimpleName() : "screen " + front.getClass().getSimpleName();
    }

    private void save(Object front) throws Exception {
        View view = front instanceof Dialog ? ((Dialog) front).getWindow().getDecorView() : ((Activity) front).getWindow().getDecorView();
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shots, front.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("launcher: saved " + file);
    }
}
