/*
 * Drives app start from the launcher intent through SplashActivity, covering the splash ad, the
 * user agreement on a first start, the home screen and its buttons, and the ad screen on a hot
 * start. Ad timers run on the looper clock, which idle(Duration) advances. Time spent in the
 * background is read from a wall-clock time saved in SpUtil, so inBackground moves that saved time
 * back. The backend is stopped in setUp, so start-up keeps any config a test saved, and tests
 * without SPLASH_CONFIG get no splash ad.
 */
package com.minebex.park.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.minebex.park.R;
import com.minebex.park.TestState;
import com.minebex.park.ui.advertiser.AdvertisActivity;
import com.minebex.park.ui.main.MainActivity;
import com.minebex.park.ui.puzzleone.PuzzleOneAcitvity;
import com.minebex.park.ui.splash.SplashActivity;
import com.minebex.park.ui.video.album.AlbumActivity;
import com.minebex.park.util.InitUtil;
import com.minebex.park.util.SpUtil;
import com.minebex.park.view.dialog.UserAgreementDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /** A splash item of the Baidu stand-in, which needs no SDK init. */
    private static final String SPLASH_CONFIG = "{\"splash\":{\"type\":1,\"sid\":\"s1\",\"aid\":\"a1\",\"no_ads_open_count\":0}}";

    private Context context;
    private SpUtil sp;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        // Without the backend the start-up fetch fails and keeps the config a test saved.
        backend.BackendServer.stop();
        context = RuntimeEnvironment.getApplication();
        sp = SpUtil.getInstance(context);
    }

    private static void idle(Duration d) {
        shadowOf(Looper.getMainLooper()).idleFor(d);
    }

    /** The app reads the wall clock, so the time saved on going to the background is moved back. */
    private void inBackground(Duration d) {
        String key = SpUtil.SP_ADVERTISEMENT_LAST_SHOW_TIME;
        // The saved time must be under 60 s old, which shows the stop just wrote it. For a
        // 4-minute d it then becomes 240000 ms earlier.
        assertTrue(System.currentTimeMillis() - sp.getLong(key) < 60_000);
        sp.setLong(key, sp.getLong(key) - d.toMillis());
    }

    private ActivityController<SplashActivity> launch() {
        // Confirms that the launcher entry of the manifest is SplashActivity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Takes the next recorded start. Each start is returned once, so a second call with
        // nothing new gives null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstStartShowsSplashAdThenAgreementAndAgreeOpensHome() {
        sp.setStringByKey(SpUtil.SP_AD_DEFAULT_CONFIG, SPLASH_CONFIG);
        SplashActivity splash = launch().get();
        // After 1 s the splash ad is in the container and the agreement dialog has not yet
        // appeared.
        idle(Duration.ofSeconds(1));
        ViewGroup container = splash.findViewById(R.id.splash_container);
        assertTrue(container.getChildCount() > 0);
        assertNull(ShadowDialog.getLatestDialog());

        // The stand-in ad ends after 3 s, before the 5.1 s fallback timer.
        idle(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserAgreementDialog && dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Agreeing stores the flag, sets both SDK init flags, opens home, finishes the splash and
        // counts one app open.
        dialog.findViewById(R.id.user_agreement_agree).performClick();
        idle(Duration.ZERO);
        assertFalse(dialog.isShowing());
        assertTrue(sp.getBooleanByKey(SpUtil.KEY_USER_AGREEMENT));
        assertTrue(InitUtil.isAdGdtInitFlag() && InitUtil.isAdCsjInitFlag());
        next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        assertEquals(1, sp.getLong(SpUtil.SP_APP_OPEN_COUNT));
    }

    @Test
    public void secondStartGoesToHomeWhoseButtonsOpenAlbumAndPuzzle() {
        sp.setBooleanByKey(SpUtil.KEY_USER_AGREEMENT, true);
        SplashActivity splash = launch().get();
        // No splash config is stored, so after 2.2 s the splash goes straight home with no dialog.
        idle(Duration.ofMillis(2200));
        assertNull(ShadowDialog.getLatestDialog());
        Intent home = next(splash, MainActivity.class);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(R.id.main_album).performClick();
        next(main, AlbumActivity.class);
        main.findViewById(R.id.main_puzzle).performClick();
        Intent puzzle = next(main, PuzzleOneAcitvity.class);
        // The puzzle button passes the image path as an extra.
        assertEquals("puzzle/puzzle_one.png", puzzle.getStringExtra(PuzzleOneAcitvity.INTENT_RESOURCE));
    }

    @Test
    public void adDismissedAfterClickAndReturnOpensHomeOnce() {
        sp.setBooleanByKey(SpUtil.KEY_USER_AGREEMENT, true);
        sp.setStringByKey(SpUtil.SP_AD_DEFAULT_CONFIG, SPLASH_CONFIG);
        ActivityController<SplashActivity> splash = launch();
        // The ad is clicked at 1 s, and the splash is paused for 1.8 s, until 2.8 s, before the
        // ad's 3 s end.
        idle(Duration.ofSeconds(1));
        ((ViewGroup) splash.get().findViewById(R.id.splash_container)).getChildAt(0).performClick();
        // Away on the ad's page, back just before the ad ends by itself at 3 s.
        splash.pause();
        idle(Duration.ofMillis(1800));
        splash.resume();
        idle(Duration.ofSeconds(1));
        next(splash.get(), MainActivity.class);
        // Home is started exactly once, even though both the click return and the ad's end could
        // lead there.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void hotStartOpensAdScreenOnlyAfterMoreThanFiveMinutes() {
        sp.setBooleanByKey(SpUtil.KEY_USER_AGREEMENT, true);
        ActivityController<SplashActivity> splash = launch();
        idle(Duration.ofMillis(2200));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                next(splash.get(), MainActivity.class)).setup();
        splash.pause().stop().destroy();
        // Cold start through the splash opens no ad screen.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // The config is saved only after the cold start, so that start cannot show an ad, but the
        // hot start can.
        sp.setStringByKey(SpUtil.SP_AD_DEFAULT_CONFIG, SPLASH_CONFIG);

        main.pause().stop();
        // Four minutes in the background opens no ad screen, while six minutes opens one.
        inBackground(Duration.ofMinutes(4));
        main.restart().resume();
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        main.pause().stop();
        inBackground(Duration.ofMinutes(6));
        main.restart().resume();
        Intent ad = next(main.get(), AdvertisActivity.class);

        AdvertisActivity adActivity = Robolectric.buildActivity(AdvertisActivity.class, ad).setup().get();
        // The ad screen shows an ad by 1 s and finishes itself once the ad ends at 4 s in total.
        idle(Duration.ofSeconds(1));
        assertTrue(((ViewGroup) adActivity.findViewById(R.id.advertis_container)).getChildCount() > 0);
        assertFalse(adActivity.isFinishing());
        idle(Duration.ofSeconds(3));
        assertTrue(adActivity.isFinishing());
    }
}
