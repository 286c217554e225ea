/*
 * Runs the splash, banner, interstitial and reward ad flows against configs saved in shared
 * preferences, under Robolectric. Each test builds an AdModel from item() entries and stores it
 * with save(). It then starts a load and moves the main looper forward with idle() or idleFor() so
 * posted work and timers run. Callback names land in calls in the order they arrive. events()
 * reads back the analytics ids logged under the "TCAgent" tag, so the tests check both which ads
 * were requested and shown and in what order.
 */
package com.minebex.park.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.minebex.park.App;
import com.minebex.park.TestState;
import com.minebex.park.R;
import com.minebex.park.ad.listener.RewardAdCallBack;
import com.minebex.park.ad.listener.SplashAdCallBack;
import com.minebex.park.ad.model.AdBannerModel;
import com.minebex.park.ad.model.AdInterstitialModel;
import com.minebex.park.ad.model.AdItemModel;
import com.minebex.park.ad.model.AdModel;
import com.minebex.park.ad.model.AdRewardModel;
import com.minebex.park.config.Constants;
import com.minebex.park.model.video.AlbumModel;
import com.minebex.park.ui.video.player.VideoPlayerActivity;
import com.minebex.park.util.InitUtil;
import com.minebex.park.util.SpUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsHelperTest {
    private Activity activity;
    /**
     * Callback names in arrival order. JUnit builds a new instance for each test, so the list
     * starts empty, and tests clear it between phases.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        InitUtil.initThirdSDK();
        // This activity is the context for the ad loads and the parent of the test containers.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void splashFallsToBackupsAndMovesOnAtTheAdsEnd() {
        AdModel model = new AdModel();
        // The primary type 1 item has empty ids. The expected events come only from its type 2
        // backup, so the primary logs neither a request nor a show.
        model.splash = item(1, "", "", item(2, "g", "g1", null));
        save(model);
        FrameLayout container = new FrameLayout(activity);
        SplashAdManager manager = new SplashAdManager();
        manager.setListener(() -> calls.add("next"));
        // The load is followed by onResume, as in a host activity's lifecycle, before the looper
        // runs.
        manager.loadThirdPartAd(activity, container);
        manager.onResume();
        idle();
        assertEquals(1, container.getChildCount());
        assertEquals(Arrays.asList("ad#splash.gdt.request", "ad#splash.gdt.show"), events("splash"));
        // Moving on is timed from the show: nothing has fired at 2.9 s, and "next" arrives by 3.1
        // s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Arrays.asList("next"), calls);

        // A CSJ item for another app id is never requested: its backup is.
        calls.clear();
        ShadowLog.clear();
        RelativeLayout other = new RelativeLayout(activity);
        // The first load's type 3 primary carries sid "other" rather than CSJ_APP_ID, so only its
        // backup is requested. The second load has no backup, so it fails during the call, before
        // the first load's show runs on idle(); this gives the order "fail", "show".
        AdsHelper.getInstance().loadSplashAd(activity, other,
                item(3, "other", "c1", item(3, Constants.CSJ_APP_ID, "c2", null)), splashRecorder());
        AdsHelper.getInstance().loadSplashAd(activity, other, item(3, "other", "c1", null), splashRecorder());
        idle();
        assertEquals(Arrays.asList("fail", "show"), calls);
        // The shown ad view fills the RelativeLayout in both directions.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, other.getChildAt(0).getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, other.getChildAt(0).getLayoutParams().height);
        assertEquals(Arrays.asList("ad#splash.csj.request", "ad#splash.csj.show"), events("splash"));
        // Three seconds after the show, the splash ad reports dismissed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Arrays.asList("fail", "show", "dismissed"), calls);
    }

    @Test
    public void playerShowsOneBannerPerItemAndReshowsItAfterClose() throws Exception {
        // The player screen loads album data over the network, so the backend must be running.
        backend.BackendServer.start();
        // Every media source reports a duration of 600000 ms (ten minutes) and a height of zero.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        AdModel model = new AdModel();
        model.banner = new AdBannerModel();
        // With close_redisplay at 1, the closed banner row is expected back after one minute of
        // looper time.
        model.banner.close_redisplay = 1;
        // Three banner items: a type 1 item with an empty aid that must fail, a type 2 item, and a
        // type 1 item with an aid.
        model.banner.ads = Arrays.asList(item(1, "b", "", null), item(2, "g", "g1", null), item(1, "b", "b1", null));
        save(model);
        AlbumModel album = new AlbumModel();
        album.id = 1;
        VideoPlayerActivity.start(activity, album);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        LinearLayout layout = player.findViewById(R.id.videoplayer_ad_lay);
        // The album and banner load off the main thread, so this polls for up to 100 × 50 ms = 5 s
        // of real time, running the looper each round, until the first slot appears.
        for (int i = 0; i < 100 && layout.getChildCount() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
        // There is one slot per configured item, including the one that failed.
        assertEquals(3, layout.getChildCount());
        // The Baidu item with an empty placement fails and its slot goes.
        assertEquals(View.GONE, layout.getChildAt(0).getVisibility());
        for (int i = 1; i < 3; i++) {
            assertEquals(View.VISIBLE, layout.getChildAt(i).getVisibility());
            assertEquals(1, ((ViewGroup) layout.getChildAt(i).findViewById(R.id.ad_banner_content)).getChildCount());
        }
        // All three requests are logged in item order before any show, and item 0 never logs a
        // show.
        assertEquals(Arrays.asList("ad#banner0.baidu.request", "ad#banner1.gdt.request", "ad#banner2.baidu.request",
                "ad#banner1.gdt.show", "ad#banner2.baidu.show"), events("banner"));
        // The type 2 item's slot keeps its outer close control hidden.
        assertEquals(View.GONE, layout.getChildAt(1).findViewById(R.id.ad_banner_close).getVisibility());

        // Closing one slot clears every slot and hides the whole row.
        layout.getChildAt(2).findViewById(R.id.ad_banner_close).performClick();
        assertEquals(0, layout.getChildCount());
        assertEquals(View.GONE, layout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(3, layout.getChildCount());

        // The GDT banner's own close control closes it too, and it comes back after the timer.
        idle();
        // The ad view inside slot 1's content. Its second child is the ad's own close control.
        ViewGroup gdtBanner = (ViewGroup) ((ViewGroup) layout.getChildAt(1).findViewById(R.id.ad_banner_content)).getChildAt(0);
        gdtBanner.getChildAt(1).performClick();
        assertEquals(View.GONE, layout.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(View.VISIBLE, layout.getVisibility());
    }

    @Test
    public void interstitialRotatesByTheStoredCountAndFallsToBackup() {
        AdModel model = new AdModel();
        model.interstitial = new AdInterstitialModel();
        // Item 0 is type 1 with an aid. Item 1 is type 2 with an empty aid and a type 2 backup
        // that has an aid.
        model.interstitial.ads = Arrays.asList(item(1, "b", "b1", null), item(2, "g", "", item(2, "g", "g2", null)));
        save(model);
        // The stored show count picks the item: counts 0, 1 and 2 select items 0, 1 and 0. For
        // count 1, only the backup logs a request, because the primary's aid is empty.
        for (int i = 0; i < 3; i++) {
            AdsHelper.getInstance().loadInterstitialAd(activity);
            idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The negative button dismisses the dialog, which lets the next round open a new one.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(dialog.isShowing());
        }
        assertEquals(3, SpUtil.getInstance(App.getApplication()).getInterstitialShowCount());
        assertEquals(Arrays.asList("ad#interstitial.baidu.request", "ad#interstitial.baidu.show",
                "ad#interstitial.gdt.request", "ad#interstitial.gdt.show",
                "ad#interstitial.baidu.request", "ad#interstitial.baidu.show"), events("interstitial"));
    }

    @Test
    public void rewardShowsOnceAndRotatesWithBackup() {
        AdModel model = new AdModel();
        model.reward = new AdRewardModel();
        // Item 0 is type 3 under CSJ_APP_ID. Item 1 is type 2 with an empty aid and a type 1
        // backup.
        model.reward.ads = Arrays.asList(item(3, Constants.CSJ_APP_ID, "c1", null),
                item(2, "g", "", item(1, "b", "b1", null)));
        save(model);
        AdsHelper ads = AdsHelper.getInstance();
        ads.loadRewardAd(activity);
        // The ad is not ready until the looper runs the load.
        assertFalse(ads.isCanShowReward());
        idle();
        assertTrue(ads.isCanShowReward());
        ads.showReard(activity, rewardRecorder());
        idle();
        // A second show without a new load reports "fail": a loaded reward ad can be shown only
        // once.
        ads.showReard(activity, rewardRecorder());
        assertEquals(Arrays.asList("reward", "close", "fail"), calls);

        calls.clear();
        // The stored count is now 1, so item 1 is chosen and falls to its type 1 backup. That
        // backup closes without a reward and logs no verify event.
        ads.loadRewardAd(activity);
        idle();
        assertTrue(ads.isCanShowReward());
        ads.showReard(activity, rewardRecorder());
        idle();
        ads.showReard(activity, rewardRecorder());
        assertEquals(Arrays.asList("close", "fail"), calls);
        assertEquals(Arrays.asList("ad#reward.csj.request", "ad#reward.csj.show", "ad#reward.csj.verify",
                "ad#reward.baidu.request", "ad#reward.baidu.show"),
                events("reward"));
        assertEquals(2, SpUtil.getInstance(App.getApplication()).getLong(SpUtil.SP_REWARD_SHOW_COUNT));
    }

    /**
     * Builds a config entry with a fixed width of 30. backup may be null, which ends the fallback
     * chain.
     */
    private static AdItemModel item(int type, String sid, String aid, AdItemModel backup) {
        AdItemModel item = new AdItemModel();
        item.type = type;
        item.sid = sid;
        item.aid = aid;
        item.width = 30;
        item.backup = backup;
        return item;
    }

    private static void save(AdModel model) {
        // The ad code reads its config from this key, so saving here replaces whatever was loaded
        // at start-up.
        SpUtil.getInstance(App.getApplication()).saveObject(SpUtil.SP_AD_DEFAULT_CONFIG, model);
    }

    private static void idle() {
        // Runs only the tasks already due; the looper clock does not move, so timed steps use
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The analytics events (TrackUtil's "category#key") whose id contains part, in order.
     */
    private static List<String> events(String part) {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TCAgent")) {
            if (item.msg.startsWith("onEvent ") && item.msg.contains(part)) {
                // The "onEvent " prefix is cut off, leaving only the event id.
                events.add(item.msg.substring("onEvent ".length()));
            }
        }
        return events;
    }

    private SplashAdCallBack splashRecorder() {
        // Turns each splash callback into its short name in calls; the AdItemModel argument is
        // ignored.
        return new SplashAdCallBack() {
            public void onShow(AdItemModel model) { calls.add("show"); }
            public void onFail(AdItemModel model) { calls.add("fail"); }
            public void onClick(AdItemModel model) { calls.add("click"); }
            public void onDismissed(AdItemModel model) { calls.add("dismissed"); }
            public void onSkip(AdItemModel model) { calls.add("skip"); }
        };
    }

    private RewardAdCallBack rewardRecorder() {
        // Same as splashRecorder for the reward callbacks.
        return new RewardAdCallBack() {
            public void onfail() { calls.add("fail"); }
            public void onClose() { calls.add("close"); }
            public void onReward() { calls.add("reward"); }
        };
    }
}
