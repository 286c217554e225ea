package com.minebex.park.ui.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.minebex.park.R;
import com.minebex.park.model.video.AlbumModel;
import com.minebex.park.ui.video.player.VideoPlayerActivity;
import com.minebex.park.view.video.EmptyControlVideo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    ActivityController<VideoPlayerActivity> open(int id) {
        AlbumModel album = new AlbumModel();
        album.id = id;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerActivity.start(caller, album);
        return Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
    }
    String t(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }
    void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    @Test
    public void scratch() throws Exception {
        VideoTestSupport.setUp();
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        VideoPlayerActivity a = open(1).get();
        RecyclerView list = a.findViewById(R.id.videoplayer_songlist);
        VideoTestSupport.waitFor(() -> list.getAdapter() != null);
        idle(3000);
        EmptyControlVideo v = a.findViewById(R.id.video_player);
        System.out.println("SCR state=" + v.getCurrentState() + " cur=" + t(a, R.id.videoplayer_current_time) + " tot=" + t(a, R.id.videoplayer_time_status)
            + " prog=" + ((SeekBar) a.findViewById(R.id.videoplayer_progress)).getProgress()
            + " topbar=" + a.findViewById(R.id.videoplayer_top_bar).getVisibility() + " songlist=" + list.getVisibility() + " loading=" + a.findViewById(R.id.videoplayer_loading).getVisibility());
        a.findViewById(R.id.videoplayer_play_status).performClick();
        idle(3000);
        System.out.println("SCR paused state=" + v.getCurrentState() + " cur=" + t(a, R.id.videoplayer_current_time));
        idle(100);
        a.findViewById(R.id.videoplayer_play_status).performClick();
        idle(1000);
        System.out.println("SCR resumed state=" + v.getCurrentState() + " cur=" + t(a, R.id.videoplayer_current_time));
        SeekBar sb = a.findViewById(R.id.videoplayer_progress);
        v.seekTo(v.getDuration() / 2);
        idle(1000);
        System.out.println("SCR seek cur=" + t(a, R.id.videoplayer_current_time) + " prog=" + sb.getProgress());
        // simulate user stop tracking
        a.findViewById(R.id.videoplayer_touch).performClick();
        idle(1000);
        System.out.println("SCR shown topbar=" + a.findViewById(R.id.videoplayer_top_bar).getVisibility() + " songlist=" + list.getVisibility() + " holders=" + list.getChildCount());
        a.findViewById(R.id.videoplayer_lock).performClick();
        idle(1000);
        System.out.println("SCR locked topbar=" + a.findViewById(R.id.videoplayer_top_bar).getVisibility() + " toast=" + ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.videoplayer_touch).performClick();
        idle(100);
        System.out.println("SCR lockLay=" + a.findViewById(R.id.videoplayer_lock_lay).getVisibility());
        a.findViewById(R.id.videoplayer_unlock).performLongClick();
        idle(1000);
        System.out.println("SCR unlocked topbar=" + a.findViewById(R.id.videoplayer_top_bar).getVisibility() + " toast=" + ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.videoplayer_back).performClick();
        idle(100);
        System.out.println("SCR back finishing=" + a.isFinishing() + " state=" + v.getCurrentState());

        VideoPlayerActivity b = open(4).get();
        VideoTestSupport.waitFor(b::isFinishing);
        System.out.println("SCR album4 toast=" + ShadowToast.getTextOfLatestToast());
    }
}
