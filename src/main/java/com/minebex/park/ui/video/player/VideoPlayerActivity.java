/*
 * Plays the videos of one album full screen, with a horizontal episode strip, a custom seek bar, a
 * play-mode toggle and a banner ad. onCreate gets the album id from the intent and a one-shot
 * layout pass works out where the video shrinks to when the controls show. The fetched list then
 * goes to handlerPlayVideo, which picks the saved episode and hands it to switchVideo. switchVideo
 * is the only place playback starts: it records history, refreshes the ad, rebinds the player
 * callbacks and starts the stream, and playNextVideo calls it again on completion or error. The
 * controls toggle through a two-stage animation guarded by animatorIng, and the ad re-show
 * countdown follows pause, resume and destroy.
 */
package com.minebex.park.ui.video.player;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.minebex.park.App;
import com.minebex.park.R;
import com.minebex.park.ad.AdsHelper;
import com.minebex.park.ad.model.AdBannerModel;
import com.minebex.park.api.Api;
import com.minebex.park.api.ApiBaseListener;
import com.minebex.park.base.BaseActivity;
import com.minebex.park.db.DatabaseHelper;
import com.minebex.park.model.video.AlbumHistoryModel;
import com.minebex.park.model.video.AlbumModel;
import com.minebex.park.model.video.VideoModel;
import com.minebex.park.ui.video.player.adapter.VideoPlayerAdapter;
import com.minebex.park.util.AdUtil;
import com.minebex.park.util.ScreenUtils;
import com.minebex.park.util.TrackUtil;
import com.minebex.park.view.layoutManager.CenterLayoutManager;
import com.minebex.park.view.video.EmptyControlVideo;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPlayerActivity extends BaseActivity {
    /**
     * Extra keys for the two start overloads; getIntentData reads both and accepts whichever
     * carries a positive album id.
     */
    private static final String INTENT_ALBUM_MODEL = "intent_album_model";
    private static final String INTENT_VIDEO_MODEL = "intent_video_model";

    @BindView(R.id.videoplayer_back)
    ImageView videoPlayerBack;
    @BindView(R.id.videoplayer_title)
    TextView videoPlayerTitle;
    @BindView(R.id.video_player)
    EmptyControlVideo videoPlayer;
    @BindView(R.id.videoplayer_option)
    ImageView videoPlayerOption;
    @BindView(R.id.videoplayer_play_status)
    ImageView videoPlayerPlayStatus;
    @BindView(R.id.videoplayer_progress)
    SeekBar videoPlayerSeekBar;
    @BindView(R.id.videoplayer_time_status)
    TextView videoPlayerTotalTime;
    @BindView(R.id.videoplayer_current_time)
    TextView videoPlayerCurrentTime;
    @BindView(R.id.videoplayer_songlist)
    RecyclerView videoPlayerRecyclerView;
    @BindView(R.id.videoplayer_loading)
    View videoPlayerLoading;
    @BindView(R.id.videoplayer_ad_lay)
    LinearLayout adLay;
    @BindView(R.id.videoplayer_lock_lay)
    View videoPlayerLockLay;
    @BindView(R.id.videoplayer_top_bar)
    View videoPlayerTopBar;
    @BindView(R.id.videoplayer_tool)
    View videoPlayerTool;
    @BindView(R.id.videoplayer_video_lay)
    CardView videoPlayerVideoLay;
    @BindView(R.id.videoplayer_container)
    View videoPlayerContainer;
    @BindView(R.id.videoplayer_controller_layout)
    View videoPlayerControllerLayout;
    @BindView(R.id.videoplayer_border)
    View videoPlayerBorder;

    //广告
    private AdBannerModel adBannerModel;

    private VideoPlayerAdapter videoPlayerAdapter;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Position of the playing video in the adapter list; switchVideo highlights and scrolls to it,
     * so it must be set before each switchVideo call.
     */
    private int currentIndex;

    //播放方式
    private int PLAY_OPTION_TYPE = 1;

    /**
     * Key for both the video list request and the history row in the database; it stays 0 when
     * getIntentData rejects the intent.
     */
    private int albumId;

    /**
     * Set once videoViewLayout has run. The margin fields below are changed in place there, so a
     * second run would add the centring offset twice.
     */
    private boolean layoutFlag= false;
    /**
     * Pixel size of the shrunk video area computed in videoViewLayout; the controller bar uses it
     * for its width and vertical position.
     */
    private int PLAYER_WIDTH;
    private int PLAYER_HEIGHT;
    /**
     * Fraction of the container that the shrunk video covers on each axis. These are the end
     * scales of the show animation and stay 0 until layout has run.
     */
    private float mScaleX = 0;
    private float mScaleY = 0;

    /**
     * Margins in dp around the shrunk video. videoViewLayout adds a centring offset to either the
     * left or the top margin, so they no longer hold these starting values after layout.
     */
    private int PLAYER_LEFT_MARGIN = 24;
    private int PLAYER_RIGHT_MARGIN = 24;
    private int PLAYER_BOTTOM_MARGIN = 96;
    private int PLAYER_TOP_MARGIN = 72;
    /**
     * Only the ratio of these two values is used, about 2.011 (547 / 272), as the aspect ratio the
     * shrunk video is fitted to.
     */
    private int VIDEO_WIDTH_HD = 547;
    private int VIDEO_HEIGHT_HD = 272;

    /**
     * Controller bar height in dp, placed so that its bottom edge lines up with the bottom of the
     * shrunk video.
     */
    private int CONTROLLBAR_HEIGHT = 60;

    /**
     * Marks that onPause ran, so onResume rebuilds the ad only when coming back from a pause and
     * not on the first resume.
     */
    private boolean mPausestatus;

    // 广告关闭后再出标记
    private boolean mAdCloseAgainShowFlag;

    // 广告关闭后再出延时界面刷新CountDownTimer
    private CountDownTimer mAdCloseAgainShowTimer;

    /**
     * Largest corner radius in px for the video card. The animation sets the radius to 1 + scale *
     * BORDERWIDTH, so at full scale it equals dp2px(18).
     */
    private int BORDERWIDTH = ScreenUtils.dp2px(App.getApplication(), 18) - 1;

    /**
     * True from the moment a controller animation is built until its second stage ends; show and
     * hide requests are ignored while it is true.
     */
    private boolean animatorIng;

    /**
     * Opens the player for the album of a single video. CLEAR_TOP reuses an existing player
     * instance in the back stack instead of stacking a second one.
     */
    public static void start(Context context, VideoModel videoModel) {
        Intent starter = new Intent(context, VideoPlayerActivity.class);
        starter.putExtra(INTENT_VIDEO_MODEL, videoModel);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    /**
     * Opens the player for a whole album; playback starts at the last watched video if one is
     * saved in history.
     */
    public static void start(Context context, AlbumModel albumModel) {
        Intent starter = new Intent(context, VideoPlayerActivity.class);
        starter.putExtra(INTENT_ALBUM_MODEL, albumModel);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before anything else touches them. The intent is checked before ads
        // or data are loaded, so an invalid intent finishes the screen without making a network
        // request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        //保持常亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (!getIntentData()) {
            ToastUtils.show("当前视频出错，请换一个试试");
            finishActivity();
            return;
        }

        // The banner configuration is read once here. switchAD and the re-show timer both depend
        // on this object.
        adBannerModel = AdUtil.getBannerAdAccount();

        initView();

        initData();
    }

    /**
     * Returns true only when a positive album id was found. When both extras are present, the
     * video model wins because it is checked first.
     */
    private boolean getIntentData() {
        VideoModel videoModel = null;
        AlbumModel albumModel = null;
        if (getIntent().getSerializableExtra(INTENT_VIDEO_MODEL) != null) {
            videoModel = (VideoModel) getIntent().getSerializableExtra(INTENT_VIDEO_MODEL);
        }
        if (getIntent().getSerializableExtra(INTENT_ALBUM_MODEL) != null) {
            albumModel = (AlbumModel) getIntent().getSerializableExtra(INTENT_ALBUM_MODEL);
        }
        if (videoModel != null && videoModel.albumId > 0) {
            albumId = videoModel.albumId;
            return true;
        }
        if (albumModel != null && albumModel.id > 0) {
            albumId = albumModel.id;
            return true;
        }
        return false;
    }

    private void initView() {
        // The starting icon matches the default list-order play mode (PLAY_OPTION_TYPE 1).
        videoPlayerOption.setImageResource(R.drawable.ic_videoplayer_loop_list);

        videoPlayerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar runs from 0 to 100, so the percentage is turned back into milliseconds.
                // For example, progress 25 on a 200000 ms video seeks to 50000 ms. Seeking is
                // skipped while the duration is still unknown (0).
                if (videoPlayer != null && videoPlayer.getDuration() > 0) {
                    int seekTime = (int) (videoPlayer.getDuration() * seekBar.getProgress() * 1.0f / 100);
                    videoPlayer.seekTo(seekTime);
                }
            }
        });

        // The container has no size until the first layout pass. The listener removes itself so
        // videoViewLayout runs only once, and any exception is swallowed so layout cannot crash
        // the screen.
        videoPlayerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    videoPlayerContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    videoViewLayout();
                } catch (Exception e) {
                }
            }
        });
    }

    private void initData() {
        // The spinner stays visible until the first video reports onPrepared or the request fails.
        showLoadingView(true);

        Api.getApiService().getVideosByAlbumID(albumId).enqueue(new ApiBaseListener<List<VideoModel>>() {
            @Override
            protected void onApiSuccess(List<VideoModel> data) {
                // A screen left while loading plays nothing.
                if (isFinished()) {
                    return;
                }
                // An empty or null list leaves nothing to play, so this is handled as an error and
                // the screen closes.
                if (data == null || data.size() == 0) {
                    showLoadingView(false);
                    ToastUtils.show("当前视频出错，请换一个试试");
                    finishActivity();
                } else {
                    handlerPlayVideo(data);
                }
            }

            @Override
            protected void onApiFailure(String error) {
                // Any request failure ends the screen after a toast; no retry is attempted.
                showLoadingView(false);
                ToastUtils.show("当前视频出错，请换一个试试");
                finishActivity();
            }
        });
    }

    private void handlerPlayVideo(List<VideoModel> data) {
        // Tapping an item sets currentIndex first, because switchVideo reads it to highlight and
        // scroll the strip.
        videoPlayerAdapter = new VideoPlayerAdapter(mActivity, data, new VideoPlayerAdapter.OnItemListener() {
            @Override
            public void onItemClicked(VideoModel videoModel, int index) {
                currentIndex = index;
                switchVideo(videoModel);
            }
        });

        linearLayoutManager = new CenterLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);

        videoPlayerRecyclerView.setLayoutManager(linearLayoutManager);
        videoPlayerRecyclerView.setAdapter(videoPlayerAdapter);

        // Resumes from the saved episode for this album, or from 0 when there is none.
        currentIndex = getPlayIndex(data);
        VideoModel videoModel = data.get(currentIndex);
        switchVideo(videoModel);
    }

    /**
     * The loading view is scaled together with the video card in videoViewLayout and during the
     * animation, so it always covers the video area.
     */
    private void showLoadingView(boolean isShow) {
        if (isShow) {
            videoPlayerLoading.setVisibility(View.VISIBLE);
        } else {
            videoPlayerLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the banner with a fresh one, but only when AdUtil.isReachLimitForBanner returns
     * true; otherwise the current ad state is left as it is.
     */
    private void switchAD() {
        boolean isOpenAd = AdUtil.isReachLimitForBanner(adBannerModel);
        if (!isOpenAd) return;

        // The old banner is removed from the layout and destroyed before loading a new one, so no
        // more than one banner is held at a time.
        adLay.removeAllViews();
        adLay.setVisibility(View.VISIBLE);
        AdsHelper.getInstance().destoryBannerAd();
        AdsHelper.getInstance().loadBannerAd(this, adBannerModel, adLay, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button hides the banner and arms the re-show countdown; that countdown
                // later calls switchAD again.
                TrackUtil.trackEvent("video.player", "ad.close");
                AdsHelper.getInstance().destoryBannerAd();
                adLay.removeAllViews();
                adLay.setVisibility(View.GONE);

                // 前提：配置关闭后再出间隔时长大于0，则关闭后开启再出倒时器进行刷新
                mAdCloseAgainShowFlag = true;
                startAdCloseAgainShowTimer();
            }
        });

        // 打开新广告，广告关闭后再出标记关闭，并且关闭再出延时界面刷新
        mAdCloseAgainShowFlag = false;
        // Loading a new banner ends any pending re-show countdown, so a closed ad and a fresh load
        // cannot both lead to another switchAD.
        endAdCloseAgainShowTimer();
    }

    /**
     * Called on first load, on item taps and from playNextVideo. History is saved before playback
     * starts, so a video that fails to load is still stored as the last watched one.
     */
    private void switchVideo(VideoModel videoModel) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", videoModel.name);
        TrackUtil.trackEvent("video.player", "play", params);
        cacheAlbumLastVideo(videoModel);

        switchAD();

        videoPlayerTitle.setText(videoModel.name);

        showLoadingView(true);
        // Reset so the previous video's progress does not show while the new one loads.
        videoPlayerSeekBar.setProgress(0);

        videoPlayerAdapter.setCurrentIndex(currentIndex);
        // Moves the episode strip so the playing item comes into view.
        linearLayoutManager.smoothScrollToPosition(videoPlayerRecyclerView, new RecyclerView.State(), currentIndex);

        // The progress and state listeners are set again on every switch, replacing those of the
        // previous video.
        videoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                String totalTime = CommonUtil.stringForTime(duration);
                String currentTime = CommonUtil.stringForTime(currentPosition);
                try {
                    // Converts the position to a 0 to 100 percentage, for example 30000 of 120000
                    // ms gives 25. A duration of 0 throws ArithmeticException, which is caught and
                    // shows 0 instead.
                    int videoProgress = ((currentPosition * 100) / duration);
                    videoPlayerSeekBar.setProgress(videoProgress);
                } catch (Exception e) {
                    videoPlayerSeekBar.setProgress(0);
                }
                videoPlayerTotalTime.setText(totalTime);
                videoPlayerCurrentTime.setText(currentTime);
            }
        });

        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String s, Object... objects) {

            }

            @Override
            public void onPrepared(String s, Object... objects) {
                // Each successfully prepared video counts as one click toward the ad counter kept
                // by AdUtil.
                AdUtil.setItemClickCount();

                showLoadingView(false);
                // The icon is set to the playing state because startPlayLogic plays automatically
                // and does not pass through onPlayStatusClicked.
                videoPlayerPlayStatus.setImageResource(R.drawable.ic_videoplayer_play);
            }

            @Override
            public void onClickStartIcon(String s, Object... objects) {

            }

            @Override
            public void onClickStartError(String s, Object... objects) {
            }

            @Override
            public void onClickStop(String s, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String s, Object... objects) {

            }

            @Override
            public void onClickResume(String s, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String s, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String s, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String s, Object... objects) {

            }

            @Override
            public void onAutoComplete(String s, Object... objects) {
                // Natural end of a video: list mode moves on, while single-repeat mode replays the
                // same index.
                playNextVideo(false);
            }

            @Override
            public void onComplete(String s, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String s, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String s, Object... objects) {

            }

            @Override
            public void onClickBlank(String s, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String s, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String s, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String s, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String s, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String s, Object... objects) {

            }

            @Override
            public void onPlayError(String s, Object... objects) {
                // A failed video always advances, even in single-repeat mode, so a broken item is
                // not retried forever.
                playNextVideo(true);
            }
        });

        // Loads the resource URL with an empty title. The second argument is passed to the player
        // library unchanged.
        videoPlayer.setUp(videoModel.resource, true, "");
        videoPlayer.startPlayLogic();
    }

    /**
     * Picks the next video and plays it through switchVideo. PLAY_OPTION_TYPE 1 (list order) or an
     * error advances the index; type 2 keeps it, which replays the same video.
     */
    private void playNextVideo(boolean isError) {
        // 单曲循环时不移动下标，出错时总是跳到下一个
        if (PLAY_OPTION_TYPE == 1 || isError) {
            //列表循环
            currentIndex++;
            int totalCount = videoPlayerAdapter.getItemCount();
            // Wraps back to the start. With 5 videos, index 4 becomes 5 % 5 = 0.
            currentIndex = currentIndex % totalCount;
        }
        // In single-repeat mode this is the video that just ended, so it starts again from the
        // beginning.
        VideoModel videoModel = videoPlayerAdapter.getVideoModelByIndex(currentIndex);
        switchVideo(videoModel);
    }

    /**
     * Looks up the history row by albumId and returns the position of its lastVideoId. It returns
     * 0 when there is no row or when that video is no longer in the list.
     */
    private int getPlayIndex(List<VideoModel> data) {
        AlbumHistoryModel model = DatabaseHelper.getHelper().getAlbumHistoryDao().queryForId(albumId);
        if (model == null) {
            return 0;
        }
        for (int i = 0; i < data.size(); i++) {
            VideoModel video = data.get(i);
            if (video.id == model.lastVideoId) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Upserts the history row keyed by albumId, so each album keeps exactly one last-watched video
     * id. A new row gets its albumId filled before saving.
     */
    private void cacheAlbumLastVideo(VideoModel videoModel) {
        AlbumHistoryModel model = DatabaseHelper.getHelper().getAlbumHistoryDao().queryForId(albumId);
        if (model == null) {
            model = new AlbumHistoryModel();
            model.albumId = albumId;
        }
        model.lastVideoId = videoModel.id;
        DatabaseHelper.getHelper().getAlbumHistoryDao().createOrUpdate(model);
    }

    /**
     * Computes the shrunk video rectangle shown while the controls are visible: the container
     * minus the margins, fitted to the 547:272 ratio and centred. It then sets pivots and scales
     * so that scaling the full-screen card lands it exactly in that rectangle.
     */
    private void videoViewLayout(){
        if(layoutFlag){
            return;
        }
        // If the container reports 0 on an axis, the screen size is used for that axis instead.
        int viewWidth = videoPlayerContainer.getWidth() != 0 ? videoPlayerContainer.getWidth() : ScreenUtils.getScreenWidth(App.getApplication());
        int viewHeight = videoPlayerContainer.getHeight() != 0 ? videoPlayerContainer.getHeight() : ScreenUtils.getScreenHeight(App.getApplication());
        // Available area in px after the margins. For example, at 1 px per dp a 1920x1080
        // container gives 1872x912.
        float viewLayoutWidth = viewWidth - ScreenUtils.dp2px(App.getApplication(), PLAYER_LEFT_MARGIN) - ScreenUtils.dp2px(App.getApplication(), PLAYER_RIGHT_MARGIN);
        float viewLayoutHeight = viewHeight - ScreenUtils.dp2px(App.getApplication(), PLAYER_BOTTOM_MARGIN) - ScreenUtils.dp2px(App.getApplication(), PLAYER_TOP_MARGIN);
        // For that 1872x912 example, 1872 / 912 is about 2.05, which is above 2.011, so the height
        // fits and the width is narrowed.
        if((viewLayoutWidth / viewLayoutHeight) > (VIDEO_WIDTH_HD / (float)VIDEO_HEIGHT_HD)){  // 可用区域比视频更宽：按高度适配，水平居中
            float videoLayoutWidth = viewLayoutHeight * (VIDEO_WIDTH_HD / (float)VIDEO_HEIGHT_HD);
            // Continuing the example, the width becomes 912 * 2.011, about 1834, and half of the
            // 38 px slack (about 19 dp) is added to the left margin.
            PLAYER_LEFT_MARGIN += ScreenUtils.px2dp(App.getApplication(), (viewLayoutWidth - videoLayoutWidth) / 2);
            viewLayoutWidth = videoLayoutWidth;
        }else{  // 按宽度适配，垂直居中
            float videoLayoutHeight = viewLayoutWidth * ((float)VIDEO_HEIGHT_HD / VIDEO_WIDTH_HD);
            PLAYER_TOP_MARGIN += ScreenUtils.px2dp(App.getApplication(), (viewLayoutHeight - videoLayoutHeight) / 2);
            viewLayoutHeight = videoLayoutHeight;
        }
        // Cast to int truncates, so the controller bar can be up to one pixel narrower than the
        // scaled card.
        PLAYER_WIDTH = (int)viewLayoutWidth;
        PLAYER_HEIGHT = (int)viewLayoutHeight;

        // Ratio of the shrunk size to the full container. In the example this gives about 0.955
        // horizontally and 0.844 vertically.
        mScaleY = viewLayoutHeight * 1.0f / viewHeight;
        mScaleX = viewLayoutWidth * 1.0f / viewWidth;

        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) videoPlayerControllerLayout.getLayoutParams();
        // Puts the bar's top one bar height above the bottom of the shrunk video, so the bar sits
        // inside the video's lower edge.
        layout.topMargin = ScreenUtils.dp2px(App.getApplication(), PLAYER_TOP_MARGIN) + PLAYER_HEIGHT - ScreenUtils.dp2px(App.getApplication(), CONTROLLBAR_HEIGHT);
        layout.width = PLAYER_WIDTH;
        layout.height = ScreenUtils.dp2px(App.getApplication(), CONTROLLBAR_HEIGHT);
        layout.leftMargin = ScreenUtils.dp2px(App.getApplication(), PLAYER_LEFT_MARGIN);

        // 缩放中心使缩小后的视频左上角落在边距位置
        float videoPivotY = (ScreenUtils.dp2px(App.getApplication(), PLAYER_TOP_MARGIN)) / (1 - mScaleY);
        // Scaling about pivot p maps coordinate 0 to p(1 - s). Setting that equal to the margin m
        // gives p = m / (1 - s), so the scaled card's top-left corner lands at the margins.
        float videoPivotX = (ScreenUtils.dp2px(App.getApplication(), PLAYER_LEFT_MARGIN)) / (1 - mScaleX);

        // The card, the loading view and the border all get the same pivots and scales so they
        // stay aligned at every step of the animation.
        videoPlayerVideoLay.setPivotY(videoPivotY);
        videoPlayerVideoLay.setPivotX(videoPivotX);
        videoPlayerVideoLay.setScaleY(mScaleY);
        videoPlayerVideoLay.setScaleX(mScaleX);

        videoPlayerLoading.setPivotY(videoPivotY);
        videoPlayerLoading.setPivotX(videoPivotX);
        videoPlayerLoading.setScaleY(mScaleY);
        videoPlayerLoading.setScaleX(mScaleX);

        videoPlayerBorder.setPivotY(videoPivotY);
        videoPlayerBorder.setPivotX(videoPivotX);
        videoPlayerBorder.setScaleY(mScaleY);
        videoPlayerBorder.setScaleX(mScaleX);

        // Returns the card to full screen right away, keeping the pivots. The screen therefore
        // opens full-size with the controls hidden, and the scales are kept only as animation
        // targets.
        hideControllerView(false);

        layoutFlag = true;
    }

    /**
     * Skipped while another show or hide is running, so the two-stage sequences cannot overlap.
     */
    private void showControllerView() {
        if (animatorIng) {
            return;
        }
        getControllerAnimator(true).start();
    }

    /**
     * The instant path is used once by videoViewLayout. It hides the border with GONE; the
     * animated path leaves the border visible but fades it to alpha 0.
     */
    private void hideControllerView(boolean hasAnimator) {
        if (isFinished() || animatorIng) {
            return;
        }
        if (hasAnimator) {
            getControllerAnimator(false).start();
        } else {
            videoPlayerBorder.setVisibility(View.GONE);
            visibilityControllerView(false);
            videoPlayerVideoLay.setScaleX(1);
            videoPlayerVideoLay.setScaleY(1);
            videoPlayerVideoLay.setRadius(0);
            videoPlayerLoading.setScaleX(1);
            videoPlayerLoading.setScaleY(1);
        }
    }

    /**
     * Builds, without starting, a two-stage animation. Show: scale down over 500 ms, then reveal
     * the controls and fade them in over 300 ms. Hide: fade out over 300 ms, then hide the
     * controls and scale back up over 500 ms. The flag is set here, so the caller must start the
     * returned animator.
     */
    private Animator getControllerAnimator(boolean isShow) {
        animatorIng = true;
        ValueAnimator.AnimatorUpdateListener scaleAnimUpdateListener = animation -> {
            float scale = (float) animation.getAnimatedValue();
            // Interpolates from 1 toward the target scale. With mScaleX 0.955, a fraction of 0.5
            // gives 1 + (-0.045 * 0.5) = 0.9775.
            float curScaleX = 1 + (mScaleX - 1) * scale;
            float curScaleY = 1 + (mScaleY - 1) * scale;
            videoPlayerVideoLay.setScaleX(curScaleX);
            videoPlayerVideoLay.setScaleY(curScaleY);
            videoPlayerVideoLay.setRadius(1 + scale * BORDERWIDTH);
            videoPlayerLoading.setScaleX(curScaleX);
            videoPlayerLoading.setScaleY(curScaleY);
        };
        ValueAnimator.AnimatorUpdateListener scaleAlphaUpdateListener = animation -> {
            float alpha = (float) animation.getAnimatedValue();
            videoPlayerTopBar.setAlpha(alpha);
            videoPlayerControllerLayout.setAlpha(alpha);
            videoPlayerTool.setAlpha(alpha);
            videoPlayerBorder.setAlpha(alpha);
        };
        Animator.AnimatorListener listener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Attached only to the second stage, so animatorIng stays true across the whole
                // two-stage sequence.
                animatorIng = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        };
        if (isShow) {
            ValueAnimator showScaleAnimator = ValueAnimator.ofFloat(0f, 1f)
                    .setDuration(500);
            showScaleAnimator.addUpdateListener(scaleAnimUpdateListener);
            showScaleAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The second stage is skipped if the screen has finished during the first.
                    if (isFinished()){
                        return;
                    }
                    visibilityControllerView(true);
                    ValueAnimator showTopBarAnimator = ValueAnimator.ofFloat(0f, 1f)
                            .setDuration(300);
                    showTopBarAnimator.addUpdateListener(scaleAlphaUpdateListener);
                    showTopBarAnimator.addListener(listener);
                    showTopBarAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            return showScaleAnimator;
        } else {
            ValueAnimator hideTopBarAnimator = ValueAnimator.ofFloat(1f, 0f)
                    .setDuration(300);
            hideTopBarAnimator.addUpdateListener(scaleAlphaUpdateListener);
            hideTopBarAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isFinished()){
                        return;
                    }
                    // The corner radius is cleared at once before the card grows back. After that,
                    // the scale listener sets the radius from scale again on each frame.
                    videoPlayerVideoLay.setRadius(0);
                    visibilityControllerView(false);
                    ValueAnimator hideScaleAnimator = ValueAnimator.ofFloat(1f, 0f)
                            .setDuration(500);
                    hideScaleAnimator.addUpdateListener(scaleAnimUpdateListener);
                    hideScaleAnimator.addListener(listener);
                    hideScaleAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            return hideTopBarAnimator;
        }
    }

    /**
     * Hiding leaves the border untouched, so the animated hide relies on its alpha reaching 0
     * instead.
     */
    private void visibilityControllerView(boolean isVisibility) {
        if (isVisibility) {
            videoPlayerBorder.setVisibility(View.VISIBLE);
            videoPlayerTopBar.setVisibility(View.VISIBLE);
            videoPlayerRecyclerView.setVisibility(View.VISIBLE);
            videoPlayerControllerLayout.setVisibility(View.VISIBLE);
            videoPlayerTool.setVisibility(View.VISIBLE);
        } else {
            videoPlayerTopBar.setVisibility(View.GONE);
            videoPlayerRecyclerView.setVisibility(View.GONE);
            videoPlayerTool.setVisibility(View.GONE);
            videoPlayerControllerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the video and stops all ad activity in the background. The re-show countdown is
        // cancelled, not suspended.
        videoPlayer.onVideoPause();

        endAdCloseAgainShowTimer();

        AdsHelper.getInstance().destoryBannerAd();

        mPausestatus = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();

        // Runs only after a real pause. switchAD goes first; when it loads a banner it clears the
        // re-show flag, and the timer call then starts nothing. Otherwise a fresh full-length
        // countdown begins.
        if (mPausestatus) {
            //恢复显示广告
            switchAD();

            //恢复广告关闭再出后的定时刷新界面
            startAdCloseAgainShowTimer();

            mPausestatus = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player, cancels the countdown and destroys the banner before
        // super.onDestroy.
        videoPlayer.release();

        endAdCloseAgainShowTimer();

        AdsHelper.getInstance().destoryBannerAd();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The callback is detached first so that no callback of this screen, such as
        // playNextVideo, runs while all videos are being released.
        videoPlayer.setVideoAllCallBack(null);
        GSYVideoManager.releaseAllVideos();
        super.onBackPressed();
    }

    @OnClick(R.id.videoplayer_container)
    public void onTouchClicked() {
        // While locked, a tap only toggles the unlock overlay and the controls stay hidden.
        // Otherwise the top bar's visibility decides whether this tap shows or hides the controls.
        if (isLockVideo) {
            if (videoPlayerLockLay.getVisibility() == View.VISIBLE) {
                videoPlayerLockLay.setVisibility(View.GONE);
            } else {
                videoPlayerLockLay.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (videoPlayerTopBar.getVisibility() == View.VISIBLE) {
            hideControllerView(true);
        } else {
            showControllerView();
        }
    }

    @OnClick(R.id.videoplayer_back)
    public void onBackClicked() {
        onBackPressed();
    }

    private boolean isLockVideo;

    @OnClick(R.id.videoplayer_lock)
    public void onLockClicked() {
        ToastUtils.show("锁屏成功");
        hideControllerView(true);
        isLockVideo = true;
    }

    @OnLongClick(R.id.videoplayer_lock_lay)
    public void onUnlockClicked() {
        ToastUtils.show("解锁成功");
        isLockVideo = false;
        videoPlayerLockLay.setVisibility(View.GONE);
        showControllerView();
    }

    @OnClick(R.id.videoplayer_play_status)
    public void onPlayStatusClicked() {
        // A current state of 2 pauses and shows the pause icon; any other state resumes and shows
        // the play icon.
        if (videoPlayer.getCurrentState() == 2) {
            videoPlayerPlayStatus.setImageResource(R.drawable.ic_videoplayer_pause);
            videoPlayer.onVideoPause();
        } else {
            videoPlayerPlayStatus.setImageResource(R.drawable.ic_videoplayer_play);
            videoPlayer.onVideoResume();
        }
    }

    @OnClick(R.id.videoplayer_option)
    public void onPlayerOptionClicked() {
        // Toggles between 1 (list order, advance on completion) and 2 (single repeat), which
        // playNextVideo reads when a video ends.
        if (PLAY_OPTION_TYPE == 1) {
            //顺序播放 -> 单曲循环
            ToastUtils.show("单曲循环");
            PLAY_OPTION_TYPE = 2;
            videoPlayerOption.setImageResource(R.drawable.ic_videoplayer_loop_single);
        } else {
            //单曲循环 -> 顺序播放
            ToastUtils.show("顺序播放");
            PLAY_OPTION_TYPE = 1;
            videoPlayerOption.setImageResource(R.drawable.ic_videoplayer_loop_list);
        }
    }

    /**
     * 观影关闭广告后启动再出间隔定时器
     *
     */
    private void startAdCloseAgainShowTimer() {
        // Any earlier countdown is cancelled first, so at most one is pending at a time.
        endAdCloseAgainShowTimer();

        if (mAdCloseAgainShowFlag
                && adBannerModel != null
                && adBannerModel.close_redisplay > 0) {
            // close_redisplay is in minutes. For example, 3 gives 3 * 60 * 1000 = 180000 ms. The
            // one-second tick does nothing, and only onFinish matters.
            int leftTime = adBannerModel.close_redisplay * 60 * 1000;
            mAdCloseAgainShowTimer = new CountDownTimer(leftTime, 1000) {

                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    // 显示广告
                    switchAD();

                    // switchAD may already have cleared this flag. Clearing it again covers the
                    // case where switchAD returned early without loading a banner.
                    mAdCloseAgainShowFlag = false;
                }
            };
            mAdCloseAgainShowTimer.start();
        }
    }

    /**
     * 结束广告关闭再出的延时定时器
     *
     */
    private void endAdCloseAgainShowTimer() {
        // Nulling the field lets startAdCloseAgainShowTimer and later calls to this method treat
        // the timer as absent.
        if (mAdCloseAgainShowTimer != null) {
            mAdCloseAgainShowTimer.cancel();
            mAdCloseAgainShowTimer = null;
        }
    }

    private void finishActivity() {
        finish();
    }
}
