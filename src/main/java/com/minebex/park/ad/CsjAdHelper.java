/*
 * Loads splash and reward-video ads through TTAdSdk and routes their events to the caller's
 * callbacks, using the BaseAdHelper backup-or-fail handlers on any failure. Both loaders refuse to
 * send a request unless InitUtil reports the SDK initialised and the item's sid equals
 * Constants.CSJ_APP_ID, so items with any other sid fall through to their backup. Splash views are
 * placed into the caller's layout as soon as they load. Reward ads are handed back in a
 * RewardAdModel, and showReward later attaches the listener that reports close and verified
 * reward. Apart from the single instance, no ad state is kept between calls.
 */
package com.minebex.park.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.minebex.park.ad.listener.RewardAdCallBack;
import com.minebex.park.ad.listener.RewardAdLoadCallBack;
import com.minebex.park.ad.listener.SplashAdCallBack;
import com.minebex.park.ad.listener.SplashAdLoadCallback;
import com.minebex.park.ad.model.AdItemModel;
import com.minebex.park.ad.model.RewardAdModel;
import com.minebex.park.config.Constants;
import com.minebex.park.util.InitUtil;
import com.minebex.park.util.TrackUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class CsjAdHelper extends BaseAdHelper {

    private static CsjAdHelper instance = null;
    private CsjAdHelper() {}
    /**
     * Lazily creates the one shared helper; the inner null check under the lock stops two racing
     * threads from each creating one.
     */
    public static CsjAdHelper getInstance() {
        if (instance == null) {
            synchronized (CsjAdHelper.class) {
                if (instance == null) {
                    instance = new CsjAdHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadSplashAd(final Context context, final ViewGroup splashLayout,
                             final AdItemModel adItemModel,
                             final SplashAdLoadCallback splashAdLoadCallback,
                             final SplashAdCallBack splashAdCallBack) {
        // The sid is compared with CSJ_APP_ID only after the emptiness checks, so equals is
        // reached only on a non-null sid.
        if (!InitUtil.isAdCsjInitFlag() || adItemModel == null
                || TextUtils.isEmpty(adItemModel.sid)
                || TextUtils.isEmpty(adItemModel.aid)
                || !adItemModel.sid.equals(Constants.CSJ_APP_ID)
        ) {
            handlerSplashFail(context,splashLayout,adItemModel,splashAdLoadCallback,splashAdCallBack);
            return;
        }
        String slotId = adItemModel.aid;
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setSupportDeepLink(false)
                .setImageAcceptedSize(1080, 1920)
                .build();
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                handlerSplashFail(context,splashLayout,adItemModel,splashAdLoadCallback,splashAdCallBack);
            }

            @Override
            public void onSplashAdLoad(final TTSplashAd ttSplashAd) {
                // A load that yields no ad or no view is treated as a failure, taking the same
                // path as onError and onTimeout.
                if (ttSplashAd == null || ttSplashAd.getSplashView() == null) {
                    handlerSplashFail(context,splashLayout,adItemModel,splashAdLoadCallback,splashAdCallBack);
                    return;
                }
                View view = ttSplashAd.getSplashView();
                // Clears the layout first so the splash view becomes its only child, replacing
                // anything shown there before.
                splashLayout.removeAllViews();
                splashLayout.addView(view);
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        TrackUtil.trackEvent(TRACK_MODULE,"splash.csj.click");
                        splashAdCallBack.onClick(adItemModel);
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        TrackUtil.trackEvent(TRACK_MODULE,"splash.csj.show");
                        splashAdCallBack.onShow(adItemModel);
                    }

                    @Override
                    public void onAdSkip() {
                        // A skip reports onSkip, while the countdown running out reports
                        // onDismissed, so the caller can tell the two endings apart.
                        splashAdCallBack.onSkip(adItemModel);
                    }

                    @Override
                    public void onAdTimeOver() {
                        splashAdCallBack.onDismissed(adItemModel);
                    }
                });
            }

            @Override
            public void onTimeout() {
                handlerSplashFail(context,splashLayout,adItemModel,splashAdLoadCallback,splashAdCallBack);
            }
        }, 3000);

        TrackUtil.trackEvent(TRACK_MODULE,"splash.csj.request");
    }

    @Override
    public void loadRewardAd(final Activity activity, final AdItemModel adItemModel,final RewardAdLoadCallBack rewardAdCallBack) {
        if (!InitUtil.isAdCsjInitFlag() || adItemModel == null
                || TextUtils.isEmpty(adItemModel.sid)
                || TextUtils.isEmpty(adItemModel.aid)
                || !adItemModel.sid.equals(Constants.CSJ_APP_ID)
        ) {
            handlerRewardFail(activity,adItemModel,rewardAdCallBack);
            return;
        }
        String slotId = adItemModel.aid;
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slotId)
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                handlerRewardFail(activity,adItemModel,rewardAdCallBack);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // The ad is handed on as soon as it loads, without waiting for
                // onRewardVideoCached.
                rewardAdCallBack.onSuccess(new RewardAdModel(adItemModel,ttRewardVideoAd));
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
        TrackUtil.trackEvent(TRACK_MODULE,"reward.csj.request");
    }

    /**
     * Returns true for any model whose object is a TTRewardVideoAd; unlike the other helper, it
     * does not check whether the video is ready.
     */
    public boolean isCanShowReward(RewardAdModel rewardAdModel) {
        if(rewardAdModel == null || rewardAdModel.object == null || !(rewardAdModel.object instanceof TTRewardVideoAd)){
            return false;
        }

        TTRewardVideoAd ttRewardVideoAd = (TTRewardVideoAd)rewardAdModel.object;
        if(ttRewardVideoAd != null){
            return true;
        }
        return false;
    }

    /**
     * Attaches a fresh listener on every call, so events go to this call's rewardAdCallBack. The
     * callback must be non-null, since an unusable model calls onfail on it directly.
     */
    public void showReward(RewardAdModel rewardAdModel, final Activity activity, final RewardAdCallBack rewardAdCallBack) {
        if(rewardAdModel == null || rewardAdModel.object == null || !(rewardAdModel.object instanceof TTRewardVideoAd)){
            rewardAdCallBack.onfail();
            return;
        }

        TTRewardVideoAd ttRewardVideoAd = (TTRewardVideoAd)rewardAdModel.object;
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                TrackUtil.trackEvent(TRACK_MODULE,"reward.csj.show");
            }

            @Override
            public void onAdVideoBarClick() {
                TrackUtil.trackEvent(TRACK_MODULE,"reward.csj.click");
            }

            @Override
            public void onAdClose() {
                rewardAdCallBack.onClose();
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
                // The reward is granted only on a positive verify; amount, name and error fields
                // are ignored, and a failed verify produces no callback.
                if (rewardVerify) {
                    //视频播放成功，下发奖励
                    TrackUtil.trackEvent(TRACK_MODULE,"reward.csj.verify");
                    rewardAdCallBack.onReward();
                }
            }

            @Override
            public void onSkippedVideo() {

            }
        });
        // The listener must already be attached when the video is shown, so that its show and
        // click events are tracked.
        ttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
    }
}
