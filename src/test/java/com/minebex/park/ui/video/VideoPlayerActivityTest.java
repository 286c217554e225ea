/*
 * Drives the video player screen under Robolectric against the local backend, where simulated time
 * alone ends each video. Each test opens the screen through the activity's own start helper and
 * waits for the backend's list to fill the song list. It then clicks buttons or advances the main
 * looper and checks the title and the player state.
 */
package com.minebex.park.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.park.R;
import com.minebex.park.TestState;
import com.minebex.park.model.video.AlbumModel;
import com.minebex.park.ui.video.player.VideoPlayerActivity;
import com.minebex.park.ui.video.player.adapter.VideoPlayerAdapter;
import com.minebex.park.view.video.EmptyControlVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
    /** Album 1 of the backend stand-in has several videos. */
    private static final int ALBUM_ID = 1;
    private static final int DURATION = 2000;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        BackendServer.start();
        // Every source reports 2000 ms and no preparation delay, so playback starts at once and a
        // video ends only when playToEnd idles for 2100 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(DURATION, 0));
    }

    private static ActivityController<VideoPlayerActivity> build() {
        AlbumModel album = new AlbumModel();
        album.id = ALBUM_ID;
        // The intent comes from VideoPlayerActivity.start called by a plain activity, so its
        // extras are packed the way the app packs them; only the album id is set.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerActivity.start(caller, album);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // The controller is left unstarted so that a test can run create() alone.
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent);
    }

    private static ActivityController<VideoPlayerActivity> open() {
        return build().setup();
    }

    /** Waits for the backend's answer and the player's first events. */
    private static VideoPlayerAdapter videos(VideoPlayerActivity activity) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.videoplayer_songlist);
        // The adapter appears only after the backend answers; the idle then runs what the player
        // posted to the main looper, which the title checks rely on.
        TestState.await(() -> list.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return (VideoPlayerAdapter) list.getAdapter();
    }

    private static String title(VideoPlayerActivity activity) {
        return ((TextView) activity.findViewById(R.id.videoplayer_title)).getText().toString();
    }

    private static void playToEnd() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DURATION + 100));
    }

    @Test
    public void completionPlaysNextAndReopeningResumesAtLastVideoThenWraps() throws Exception {
        ActivityController<VideoPlayerActivity> first = open();
        VideoPlayerAdapter list = videos(first.get());
        int count = list.getItemCount();
        // At least three videos are needed, so that the wrap to index 0 comes after a video other
        // than index 1.
        assertTrue(count > 2);
        assertEquals(list.getVideoModelByIndex(0).name, title(first.get()));
        playToEnd();
        assertEquals(list.getVideoModelByIndex(1).name, title(first.get()));
        first.pause().stop().destroy();

        ActivityController<VideoPlayerActivity> second = open();
        videos(second.get());
        // The reopened screen starts at index 1, the video that was playing when the first screen
        // closed; the first adapter still names it because the backend keeps stored order.
        assertEquals(list.getVideoModelByIndex(1).name, title(second.get()));
        // The last step checks count % count = 0: with 4 videos the titles go 2, 3, then 0.
        for (int i = 2; i <= count; i++) {
            playToEnd();
            assertEquals(list.getVideoModelByIndex(i % count).name, title(second.get()));
        }
    }

    @Test
    public void backBeforeTheListArrivesStartsNoPlayback() throws Exception {
        VideoPlayerActivity activity = build().create().get();
        RecyclerView list = activity.findViewById(R.id.videoplayer_songlist);
        assertNull(list.getAdapter());
        activity.findViewById(R.id.videoplayer_back).performClick();
        assertTrue(activity.isFinishing());
        // Time for the backend's answer to reach the closed screen.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(list.getAdapter());
        assertEquals(0, ((EmptyControlVideo) activity.findViewById(R.id.video_player)).getCurrentState());
    }

    @Test
    public void singleLoopReplaysTheSameVideo() throws Exception {
        VideoPlayerActivity activity = open().get();
        VideoPlayerAdapter list = videos(activity);
        activity.findViewById(R.id.videoplayer_option).performClick();
        assertEquals("单曲循环", ShadowToast.getTextOfLatestToast());
        playToEnd();
        assertEquals(list.getVideoModelByIndex(0).name, title(activity));
        assertEquals(2, ((EmptyControlVideo) activity.findViewById(R.id.video_player)).getCurrentState());
    }

    @Test
    public void errorSkipsToNextVideoEvenInSingleLoop() throws Exception {
        // The first video asked for has no media, so it fails to start.
        AtomicInteger asked = new AtomicInteger();
        // Only the first lookup returns null, which makes the failing video; every later source
        // gets the normal 2000 ms info.
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                asked.incrementAndGet() == 1 ? null : new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        VideoPlayerActivity activity = open().get();
        // Single loop is switched on before the list arrives, so it is already set when the first
        // video fails.
        activity.findViewById(R.id.videoplayer_option).performClick();
        VideoPlayerAdapter list = videos(activity);
        assertEquals(list.getVideoModelByIndex(1).name, title(activity));
        assertEquals(2, ((EmptyControlVideo) activity.findViewById(R.id.video_player)).getCurrentState());
    }
}
