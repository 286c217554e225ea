// Stand-in for the GSYVideoPlayer library: a player view that hands playback to android.media.MediaPlayer
// and reports its events on the main looper.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

/**
 * Unlike the library's player, which draws its own start button, seek bar, title and fullscreen
 * controls, this view holds only a TextureView and shows no controls.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;
    private static final int STATE_AUTO_COMPLETE = 6;
    private static final int STATE_ERROR = 7;

    private static final long PROGRESS_INTERVAL = 500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String url;
    private String title;
    private int currentState = STATE_NORMAL;
    private int bufferedPercent;
    private boolean pauseBeforePrepared;
    private GSYVideoProgressListener progressListener;
    /**
     * Of the VideoAllCallBack events this stub only ever reports onPrepared, onAutoComplete and
     * onPlayError; the library also reports onStartPrepared when playback starts, as well as its
     * click and fullscreen events.
     */
    private VideoAllCallBack videoAllCallBack;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (progressListener != null) {
                progressListener.onProgress(duration > 0 ? (int) (position * 100L / duration) : 0, bufferedPercent, position, duration);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextureView textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * cacheWithPlay is not used: the video is always streamed.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title = title;
        return true;
    }

    /**
     * Releases the previous video and prepares the one set up; playback starts once prepared.
     */
    public void startPlayLogic() {
        releasePlayer();
        GSYVideoManager.setCurrent(this);
        currentState = STATE_PREPARING;
        pauseBeforePrepared = false;
        bufferedPercent = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> onPrepared());
        mediaPlayer.setOnCompletionListener(mp -> onCompletion());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            onError();
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Reported later on the looper, like the player's own errors.
            handler.post(this::onError);
        }
    }

    private void onPrepared() {
        if (pauseBeforePrepared) {
            currentState = STATE_PAUSE;
        } else {
            startPlaying();
        }
        if (videoAllCallBack != null) {
            videoAllCallBack.onPrepared(url, title);
        }
    }

    private void onCompletion() {
        handler.removeCallbacks(progressTask);
        currentState = STATE_AUTO_COMPLETE;
        if (videoAllCallBack != null) {
            videoAllCallBack.onAutoComplete(url, title);
        }
    }

    private void onError() {
        releasePlayer();
        currentState = STATE_ERROR;
        if (videoAllCallBack != null) {
            videoAllCallBack.onPlayError(url, title);
        }
    }

    private void startPlaying() {
        mediaPlayer.start();
        currentState = STATE_PLAYING;
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void onVideoPause() {
        if (currentState == STATE_PLAYING) {
            handler.removeCallbacks(progressTask);
            mediaPlayer.pause();
            currentState = STATE_PAUSE;
        } else if (currentState == STATE_PREPARING) {
            pauseBeforePrepared = true;
        }
    }

    public void onVideoResume() {
        if (currentState == STATE_PAUSE) {
            startPlaying();
        } else if (currentState == STATE_PREPARING) {
            pauseBeforePrepared = false;
        }
    }

    public void release() {
        releasePlayer();
        currentState = STATE_NORMAL;
        GSYVideoManager.clearCurrent(this);
    }

    private void releasePlayer() {
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private boolean isPrepared() {
        return currentState == STATE_PLAYING || currentState == STATE_PAUSE || currentState == STATE_AUTO_COMPLETE;
    }

    /**
     * In ms; 0 until the video is prepared.
     */
    public int getDuration() {
        return isPrepared() ? mediaPlayer.getDuration() : 0;
    }

    public void seekTo(long position) {
        if (isPrepared()) {
            mediaPlayer.seekTo((int) position);
        }
    }

    /**
     * 0 normal, 1 preparing, 2 playing, 5 paused, 6 completed, 7 error.
     */
    public int getCurrentState() {
        // Unlike the library, the state here never becomes the buffering state 3, since buffering
        // only updates bufferedPercent.
        return currentState;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        videoAllCallBack = callBack;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
