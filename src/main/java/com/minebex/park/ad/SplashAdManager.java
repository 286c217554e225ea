/*
 * Decides when a splash screen moves on to the next page, using either a countdown timer or the
 * splash ad's own callbacks. The timer starts in onResume and runs for 5100 ms when
 * AdUtil.isReachLimitForSplash is true, or 2100 ms otherwise. Showing an ad cancels the timer.
 * Dismissing or skipping the ad, or the timer finishing, moves on. The host must call onResume,
 * onPause and onDestroy from its own lifecycle. A move requested while paused is delayed:
 * canJumpImmediately makes the next onResume perform it after 500 ms.
 */
package com.minebex.park.ad;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.ViewGroup;

import com.minebex.park.ad.listener.SplashAdCallBack;
import com.minebex.park.ad.model.AdItemModel;
import com.minebex.park.util.AdUtil;

public class SplashAdManager {
    private final String TAG = getClass().getSimpleName();
    private final long SPLASH_DISPLAY_LENGTH = 5100;
    private final long SPLASH_DISPLAY_LENGTH_DEFAULT = 2100;
    private OnSplashAdListener listener;
    private CountDownTimer mTimer;
    private boolean canJumpImmediately = false;
    private boolean resumeFlag = false;
    private Handler mHandler = new Handler();

    public void loadThirdPartAd(Activity activity, final ViewGroup contentLayout) {
        // The ad is requested only when isReachLimitForSplash returns true. Otherwise the timer
        // alone decides when to move on.
        if(!AdUtil.isReachLimitForSplash()){
            return;
        }
        AdItemModel adItemModel = AdUtil.getSplashAdAccount();
        AdsHelper.getInstance().loadSplashAd(activity, contentLayout, adItemModel, new SplashAdCallBack() {
            @Override
            public void onShow(AdItemModel adItemModel) {
                // Once the ad is showing, the timer is cancelled and the ad's dismiss or skip
                // callback ends the splash.
                cancelTimer();
            }

            @Override
            public void onFail(AdItemModel adItemModel) {

            }

            @Override
            public void onClick(AdItemModel adItemModel) {
                // A click does not move on right away. canJumpImmediately makes the next onResume
                // move on after 500 ms.
                canJumpImmediately = true;
            }

            @Override
            public void onDismissed(AdItemModel adItemModel) {
                canJumpImmediately = true;
                goNextPage();
            }

            @Override
            public void onSkip(AdItemModel adItemModel) {
                canJumpImmediately = true;
                goNextPage();
            }
        });
    }


    public void onResume() {
        this.resumeFlag = true;
        if (canJumpImmediately) {
            mHandler.postDelayed(mRunnable, 500);
        } else {
            // Without a pending move, each resume restarts the full countdown, because onPause
            // cancelled the timer. For example, a pause after 2000 ms of a 5100 ms timer means a
            // fresh 5100 ms wait after resuming.
            resetTimer();
        }
    }

    public void onPause() {
        this.resumeFlag = false;
        mHandler.removeCallbacks(mRunnable);
        cancelTimer();
    }

    public void onDestroy() {
        mHandler.removeCallbacks(mRunnable);
        cancelTimer();
    }


    private void resetTimer() {
        cancelTimer();
        startTimer();
    }

    private void startTimer() {
        cancelTimer();
        long splashDuration = SPLASH_DISPLAY_LENGTH_DEFAULT;
        if (AdUtil.isReachLimitForSplash()) {
            splashDuration = SPLASH_DISPLAY_LENGTH;
        }
        // The 1000 ms tick interval is not used; only onFinish acts.
        mTimer = new CountDownTimer(splashDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                canJumpImmediately = true;
                goNextPage();
            }
        };
        mTimer.start();
    }

    private void goNextPage() {
        // A jump is ignored while paused. canJumpImmediately then makes the next onResume perform
        // it. A jump drops the delayed one that onResume posted, so the next page opens once.
        mHandler.removeCallbacks(mRunnable);
        if (listener != null && resumeFlag) {
            listener.goNextPage();
        }
    }


    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void setListener(OnSplashAdListener listener) {
        this.listener = listener;
    }

    public interface OnSplashAdListener {
        void goNextPage();
    }

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            goNextPage();
        }
    };
}
