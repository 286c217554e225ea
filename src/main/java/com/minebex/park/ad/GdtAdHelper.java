/*
 * Wraps an ad SDK's banner, splash, interstitial and rewarded-video ads behind one lazily created
 * shared instance. Banners are held per slot index in a map. Only one interstitial and one reward
 * ad are kept in fields at a time, so a new load releases or replaces the previous one. Reward ads
 * are used in two steps: loadRewardAd reports a RewardAdModel through onSuccess, and the caller
 * later passes that model to isCanShowReward or showReward. showReward stores the caller's
 * callback in a field that the reward listener's onClose reads. Each load method except
 * loadBannerAd first checks the SDK init flag and the model's sid and aid, and routes any failure
 * to the matching failure handler.
 */
package com.minebex.park.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.ActionBarColorTheme;
import com.baidu.mobads.sdk.api.AppActivity;
import com.minebex.park.App;
import com.minebex.park.R;
import com.minebex.park.ad.listener.InterstitialADLoadCallBack;
import com.minebex.park.ad.listener.RewardAdCallBack;
import com.minebex.park.ad.listener.RewardAdLoadCallBack;
import com.minebex.park.ad.listener.SplashAdCallBack;
import com.minebex.park.ad.listener.SplashAdLoadCallback;
import com.minebex.park.ad.model.AdItemModel;
import com.minebex.park.ad.model.RewardAdModel;
import com.minebex.park.util.InitUtil;
import com.minebex.park.util.ScreenUtils;
import com.minebex.park.util.SpUtil;
import com.minebex.park.util.TrackUtil;
import com.minebex.park.util.ViewUtil;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.Map;

public class GdtAdHelper extends BaseAdHelper {

    private static GdtAdHelper instance;
    /**
     * Keyed by the slot index passed to loadBannerAd. Each key holds the one banner
     * currently attached to that slot.
     */
    private ArrayMap<Integer, UnifiedBannerView> adViewArrayMap = new ArrayMap<>();
    private UnifiedInterstitialAD mInterstitialAD;
    private ExpressRewardVideoAD mRewardVideoAd;
    private RewardAdCallBack mRewardAdCallBack;

    private GdtAdHelper() {
    }

    /**
     * Creates the instance on the first call under the class lock; later calls return that same
     * instance.
     */
    public static GdtAdHelper getInstance() {
        if (instance == null) {
            synchronized (GdtAdHelper.class) {
                if (instance == null) {
                    instance = new GdtAdHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Destroys every tracked banner and then empties the map. An exception from one destroy is
     * swallowed, so the remaining banners are still destroyed.
     */
    public void destoryBannerAd() {
        for (int i : adViewArrayMap.keySet()) {
            try {
                UnifiedBannerView unifiedBannerView = adViewArrayMap.get(i);
                if (unifiedBannerView != null) {
                    unifiedBannerView.destroy();
                }
            } catch (Exception e) {
                //ignore
            }
        }
        adViewArrayMap.clear();
    }


    public void loadBannerAd(final Activity activity, LinearLayout parent, final AdItemModel adItemModel, final int index, final View.OnClickListener onCloseClickListener) {
        // The parent must hold a RelativeLayout at this index. A missing child gives null, which
        // fails on the next line, and any other view type fails the cast.
        final RelativeLayout childView = (RelativeLayout) parent.getChildAt(index);
        childView.setVisibility(View.VISIBLE);
        // The cast requires the slot to sit directly inside a LinearLayout, which the parent is.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childView.getLayoutParams();
        // The slot is fixed at 384 by 60 dp, the same size given to the banner view at the end of
        // this method.
        lp.width = ScreenUtils.dp2px(activity, 384f);
        lp.height = ScreenUtils.dp2px(activity, 60f);
        childView.setLayoutParams(lp);
        RelativeLayout adContentLayout = childView.findViewById(R.id.ad_banner_content);
        View adCloseView = childView.findViewById(R.id.ad_banner_close);
        // The layout's own close view stays hidden; closing is reported through the listener's
        // onADClosed instead.
        adCloseView.setVisibility(View.GONE);
        String pid = adItemModel.aid;

        // This is a static call, so it sets the AppActivity action bar theme for the whole
        // process, not just for this banner.
        AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_COFFEE_THEME);
        // Keeps one banner per slot: any earlier banner at this index is destroyed and removed
        // before its replacement is created.
        if (adViewArrayMap.containsKey(index)) {
            try {
                UnifiedBannerView unifiedBannerView = adViewArrayMap.get(index);
                if (unifiedBannerView != null) {
                    unifiedBannerView.destroy();
                }
            } catch (Exception e) {
                //ignore
            }
            adViewArrayMap.remove(index);
        }

        TrackUtil.trackEvent(TRACK_MODULE, "banner" + index + ".gdt.request");
        final UnifiedBannerView unifiedBannerView = new UnifiedBannerView(activity, pid, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // A failed load hides the whole slot. onADExposure shows it again if a later
                // banner is exposed.
                childView.setVisibility(View.GONE);
                if (adError != null) {
                    // For these three error codes only, the current time is saved as the ad reset
                    // start time and every banner in every slot is destroyed, not just this one.
                    if (adError.getErrorCode() == 5004 || adError.getErrorCode() == 112001 || adError.getErrorCode() == 102006) {
                        SpUtil.getInstance(App.getApplication()).setAdResetStartTime(System.currentTimeMillis());
                        destoryBannerAd();
                    }
                }
            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onADExposure() {
                TrackUtil.trackEvent(TRACK_MODULE, "banner" + index + ".gdt.show");
                childView.setVisibility(View.VISIBLE);
                ViewUtil.play4BigBanner(childView, null, childView);
            }

            @Override
            public void onADClosed() {
                // The close listener receives a null view, so it must not dereference its
                // argument.
                if (onCloseClickListener != null) {
                    onCloseClickListener.onClick(null);
                }
            }

            @Override
            public void onADClicked() {
                TrackUtil.trackEvent(TRACK_MODULE, "banner" + index + ".gdt.click");
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        // The banner is put into the map before loadAD, so destoryBannerAd can reach it from that
        // point on.
        adViewArrayMap.put(index, unifiedBannerView);
        unifiedBannerView.loadAD();
        // The banner view is attached to the content layout after loadAD has been called.
        ViewUtil.addView(adContentLayout, unifiedBannerView, new RelativeLayout.LayoutParams(ScreenUtils.dp2px(activity, 384f), ScreenUtils.dp2px(activity, 60f)));
    }

    @Override
    public void loadSplashAd(final Context context, final ViewGroup splashLayout, final AdItemModel adItemModel, final SplashAdLoadCallback splashAdLoadCallback, final SplashAdCallBack splashAdCallBack) {
        // An uninitialised SDK, a null model, or an empty sid or aid skips the request and goes
        // straight to the failure path. Only aid is used as the placement id; sid is only checked
        // for being non-empty.
        if (!InitUtil.isAdGdtInitFlag() || adItemModel == null || TextUtils.isEmpty(adItemModel.sid) || TextUtils.isEmpty(adItemModel.aid)) {
            handlerSplashFail(context, splashLayout, adItemModel, splashAdLoadCallback, splashAdCallBack);
            return;
        }
        final String posId = adItemModel.aid;

        SplashADListener splashADListener = new SplashADListener() {
            @Override
            public void onADLoaded(long l) {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADPresent() {
                TrackUtil.trackEvent(TRACK_MODULE, "splash.gdt.show");
                // splashAdCallBack is called here without a null check, so it must be non-null.
                splashAdCallBack.onShow(adItemModel);
            }

            @Override
            public void onADDismissed() {
                splashAdCallBack.onDismissed(adItemModel);
            }

            @Override
            public void onNoAD(AdError adError) {
                // A no-fill result uses the same failure handler as the guard at the top of this
                // method.
                handlerSplashFail(context, splashLayout, adItemModel, splashAdLoadCallback, splashAdCallBack);
            }

            @Override
            public void onADClicked() {
                TrackUtil.trackEvent(TRACK_MODULE, "splash.gdt.click");
                splashAdCallBack.onClick(adItemModel);
            }

            @Override
            public void onADTick(long l) {

            }
        };
        SplashAD splashAD = new SplashAD(context, posId, splashADListener);
        // fetchAndShowIn both loads the ad and shows it inside splashLayout. The request event is
        // tracked only after this call.
        splashAD.fetchAndShowIn(splashLayout);
        TrackUtil.trackEvent(TRACK_MODULE, "splash.gdt.request");
    }

    public void loadInterstitialAd(final Activity activity, final AdItemModel adItemModel, final InterstitialADLoadCallBack interstitialADLoadCallBack) {
        if (!InitUtil.isAdGdtInitFlag() || adItemModel == null || TextUtils.isEmpty(adItemModel.sid) || TextUtils.isEmpty(adItemModel.aid)) {
            handleInterstitialFail(activity, adItemModel, interstitialADLoadCallBack);
            return;
        }
        final String pid = adItemModel.aid;
        // Only one interstitial is held at a time, so a previous one is destroyed before the new
        // one is created.
        if (mInterstitialAD != null) {
            mInterstitialAD.destroy();
            mInterstitialAD = null;
        }
        mInterstitialAD = new UnifiedInterstitialAD(activity, pid, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The show event is tracked as soon as the ad is received. show() itself runs only
                // while the field still holds an ad that reports itself valid.
                TrackUtil.trackEvent(TRACK_MODULE, "interstitial.gdt.show");
                if (mInterstitialAD != null && mInterstitialAD.isValid()) {
                    mInterstitialAD.show();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {
                TrackUtil.trackEvent(TRACK_MODULE, "interstitial.gdt.fail");
                // The failed ad is destroyed and the field cleared before the failure is passed
                // on.
                if (mInterstitialAD != null) {
                    mInterstitialAD.destroy();
                    mInterstitialAD = null;
                }
                handleInterstitialFail(activity, adItemModel, interstitialADLoadCallBack);
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                // A click closes the interstitial, which leads to onADClosed below.
                mInterstitialAD.close();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                // Closing releases the ad and clears the field, so the next load starts with
                // nothing to destroy.
                if (mInterstitialAD != null) {
                    mInterstitialAD.destroy();
                    mInterstitialAD = null;
                }
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }
        });
        mInterstitialAD.loadAD();
        TrackUtil.trackEvent(TRACK_MODULE, "interstitial.gdt.request");
    }

    @Override
    public void loadRewardAd(Activity activity, final AdItemModel adItemModel, final RewardAdLoadCallBack rewardAdCallBack) {
        if (!InitUtil.isAdGdtInitFlag() || adItemModel == null || TextUtils.isEmpty(adItemModel.sid) || TextUtils.isEmpty(adItemModel.aid)) {
            handlerRewardFail(activity, adItemModel, rewardAdCallBack);
            return;
        }
        // Drops the callback of the previously shown ad. Until showReward stores a new callback,
        // any onClose is silently ignored.
        if (mRewardAdCallBack != null) {
            mRewardAdCallBack = null;
        }
        final String pid = adItemModel.aid;
        // The one-element array lets the listener, which is built inside the same expression,
        // refer to the ad that this call creates.
        final ExpressRewardVideoAD[] loadingAd = new ExpressRewardVideoAD[1];
        mRewardVideoAd = loadingAd[0] = new ExpressRewardVideoAD(activity, pid, new ExpressRewardVideoAdListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
            }

            @Override
            public void onClick() {
                TrackUtil.trackEvent(TRACK_MODULE, "reward.gdt.click");
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onClose() {
                if (mRewardAdCallBack != null) {
                    mRewardAdCallBack.onClose();
                }
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onVideoCached() {
                // Success is reported only after the video is cached, not on onAdLoaded. The model
                // wraps the ad of this load, even if a newer load has replaced mRewardVideoAd.
                if (rewardAdCallBack != null) {
                    rewardAdCallBack.onSuccess(new RewardAdModel(adItemModel, loadingAd[0]));
                }
            }

            @Override
            public void onError(AdError adError) {
                // A load error reports failure through the same handler as the guard at the top of
                // this method.
                handlerRewardFail(activity, adItemModel, rewardAdCallBack);
            }
        });
        // Volume is turned off before loadAD, so the video starts muted.
        mRewardVideoAd.setVolumeOn(false);
        mRewardVideoAd.loadAD();
        TrackUtil.trackEvent(TRACK_MODULE, "reward.gdt.request");
    }


    /**
     * Returns false for a null model, for a model whose object is not an ExpressRewardVideoAD, or
     * for an ad the SDK reports as SHOWED or OVERDUE. Any other validity value counts as showable.
     */
    public boolean isCanShowReward(RewardAdModel rewardAdModel) {
        if (rewardAdModel == null || rewardAdModel.object == null || !(rewardAdModel.object instanceof ExpressRewardVideoAD)) {
            return false;
        }
        ExpressRewardVideoAD rewardVideoAd = (ExpressRewardVideoAD) rewardAdModel.object;
        if (rewardVideoAd == null) {
            return false;
        }
        VideoAdValidity videoAdValidity = rewardVideoAd.checkValidity();
        if (videoAdValidity == VideoAdValidity.SHOWED || videoAdValidity == VideoAdValidity.OVERDUE) {
            return false;
        }
        return true;
    }

    /**
     * rewardAdCallBack must be non-null. Every rejection path calls onfail on it before
     * returning.
     */
    public void showReward(RewardAdModel rewardAdModel, Activity activity, final RewardAdCallBack rewardAdCallBack) {
        if (rewardAdModel == null || rewardAdModel.object == null || !(rewardAdModel.object instanceof ExpressRewardVideoAD)) {
            rewardAdCallBack.onfail();
            return;
        }
        ExpressRewardVideoAD rewardVideoAd = (ExpressRewardVideoAD) rewardAdModel.object;
        if (rewardVideoAd == null) {
            rewardAdCallBack.onfail();
            return;
        }
        VideoAdValidity videoAdValidity = rewardVideoAd.checkValidity();
        if (videoAdValidity == VideoAdValidity.SHOWED || videoAdValidity == VideoAdValidity.OVERDUE) {
            rewardAdCallBack.onfail();
            return;
        }

        // The callback is stored before showAD, so the listener's onClose can reach it. A later
        // show replaces this stored callback.
        this.mRewardAdCallBack = rewardAdCallBack;
        rewardVideoAd.showAD(activity);
        TrackUtil.trackEvent(TRACK_MODULE, "reward.gdt.show");
    }
}
