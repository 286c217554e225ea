/*
 * Attaches VideoPlayerActivity's view fields and click handlers to the views of its layout, and
 * detaches them again. The constructor looks up each view by id and stores it in the matching
 * activity field. For the play status, option, back, touch, lock and unlock views it also installs
 * a listener that calls the matching activity method. Views with listeners are kept in this object
 * too, so unbind can remove those listeners after it has nulled every activity field. unbind may
 * run only once.
 */
package com.minebex.park.ui.video.player;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minebex.park.R;
import com.minebex.park.view.video.EmptyControlVideo;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is also how a second unbind is detected.
     */
    private VideoPlayerActivity target;

    /**
     * These are the views whose listeners unbind must remove. The touch, lock and unlock views are
     * stored only here, not on the activity.
     */
    private View playStatusView;
    private View optionView;
    private View backView;
    private View touchView;
    private View lockView;
    private View unlockView;

    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        // Uses the window's decor view as the root for lookups, so the activity's content view
        // must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public VideoPlayerActivity_ViewBinding(final VideoPlayerActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredView call fails with an IllegalStateException that names the quoted
        // field or method when the id is not in the layout. The typed variants also fail when the
        // view is of another class.
        target.videoPlayerContainer = Utils.findRequiredView(source, R.id.videoplayer_container, "field 'videoPlayerContainer'");
        target.videoPlayerVideoLay = Utils.findRequiredViewAsType(source, R.id.videoplayer_video_lay, "field 'videoPlayerVideoLay'", CardView.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", EmptyControlVideo.class);
        target.videoPlayerControllerLayout = Utils.findRequiredView(source, R.id.videoplayer_controller_layout, "field 'videoPlayerControllerLayout'");
        // One lookup serves both the field and the click handler. castView then checks that the
        // same view is an ImageView before storing it.
        view = Utils.findRequiredView(source, R.id.videoplayer_play_status, "field 'videoPlayerPlayStatus' and method 'onPlayStatusClicked'");
        target.videoPlayerPlayStatus = Utils.castView(view, R.id.videoplayer_play_status, "field 'videoPlayerPlayStatus'", ImageView.class);
        this.playStatusView = view;
        // DebouncingOnClickListener drops further clicks on any debounced view until the main
        // thread runs the re-enable posted by the first click, so a fast double tap calls the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayStatusClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.videoplayer_option, "field 'videoPlayerOption' and method 'onPlayerOptionClicked'");
        target.videoPlayerOption = Utils.castView(view, R.id.videoplayer_option, "field 'videoPlayerOption'", ImageView.class);
        this.optionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPlayerOptionClicked();
            }
        });
        target.videoPlayerCurrentTime = Utils.findRequiredViewAsType(source, R.id.videoplayer_current_time, "field 'videoPlayerCurrentTime'", TextView.class);
        target.videoPlayerTotalTime = Utils.findRequiredViewAsType(source, R.id.videoplayer_time_status, "field 'videoPlayerTotalTime'", TextView.class);
        target.videoPlayerSeekBar = Utils.findRequiredViewAsType(source, R.id.videoplayer_progress, "field 'videoPlayerSeekBar'", SeekBar.class);
        target.videoPlayerLoading = Utils.findRequiredView(source, R.id.videoplayer_loading, "field 'videoPlayerLoading'");
        target.videoPlayerBorder = Utils.findRequiredView(source, R.id.videoplayer_border, "field 'videoPlayerBorder'");
        target.videoPlayerTopBar = Utils.findRequiredView(source, R.id.videoplayer_top_bar, "field 'videoPlayerTopBar'");
        view = Utils.findRequiredView(source, R.id.videoplayer_back, "field 'videoPlayerBack' and method 'onBackClicked'");
        target.videoPlayerBack = Utils.castView(view, R.id.videoplayer_back, "field 'videoPlayerBack'", ImageView.class);
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        target.videoPlayerTitle = Utils.findRequiredViewAsType(source, R.id.videoplayer_title, "field 'videoPlayerTitle'", TextView.class);
        target.videoPlayerTool = Utils.findRequiredView(source, R.id.videoplayer_tool, "field 'videoPlayerTool'");
        target.videoPlayerLockLay = Utils.findRequiredView(source, R.id.videoplayer_lock_lay, "field 'videoPlayerLockLay'");
        target.videoPlayerRecyclerView = Utils.findRequiredViewAsType(source, R.id.videoplayer_songlist, "field 'videoPlayerRecyclerView'", RecyclerView.class);
        target.adLay = Utils.findRequiredViewAsType(source, R.id.videoplayer_ad_lay, "field 'adLay'", LinearLayout.class);
        // Bound only for its click handler; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.videoplayer_touch, "method 'onTouchClicked'");
        this.touchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTouchClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.videoplayer_lock, "method 'onLockClicked'");
        this.lockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLockClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.videoplayer_unlock, "method 'onUnlockClicked'");
        this.unlockView = view;
        // A long press, not a tap, triggers onUnlockClicked. Returning true consumes the press, so
        // no ordinary click follows.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                target.onUnlockClicked();
                return true;
            }
        });
    }

    @Override
    public void unbind() {
        VideoPlayerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled first and listeners removed after. The listeners hold the activity
        // through their captured target, so removing them drops the views' references back to it.
        target.videoPlayerContainer = null;
        target.videoPlayerVideoLay = null;
        target.videoPlayer = null;
        target.videoPlayerControllerLayout = null;
        target.videoPlayerPlayStatus = null;
        target.videoPlayerOption = null;
        target.videoPlayerCurrentTime = null;
        target.videoPlayerTotalTime = null;
        target.videoPlayerSeekBar = null;
        target.videoPlayerLoading = null;
        target.videoPlayerBorder = null;
        target.videoPlayerTopBar = null;
        target.videoPlayerBack = null;
        target.videoPlayerTitle = null;
        target.videoPlayerTool = null;
        target.videoPlayerLockLay = null;
        target.videoPlayerRecyclerView = null;
        target.adLay = null;
        playStatusView.setOnClickListener(null);
        playStatusView = null;
        optionView.setOnClickListener(null);
        optionView = null;
        backView.setOnClickListener(null);
        backView = null;
        touchView.setOnClickListener(null);
        touchView = null;
        lockView.setOnClickListener(null);
        lockView = null;
        // The unlock view carried a long-click listener, so that is the listener cleared here.
        unlockView.setOnLongClickListener(null);
        unlockView = null;
    }
}
