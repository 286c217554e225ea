/*
 * Loads and shows banner, splash, interstitial and reward-video ads through the mobads SDK. When
 * an item can't be requested or a request fails, it falls back to a backup item through the
 * BaseAdHelper failure handlers. One shared instance keeps state across calls: the banner AdViews
 * keyed by their slot index, the single current interstitial, and the latest reward ad together
 * with the callback that its close event reports to. Reward ads take two steps: loadRewardAd hands
 * a RewardAdModel to the caller once the video downloads, and the caller later checks
 * isCanShowReward and calls showReward with that model. Requests and user events are recorded
 * through TrackUtil under the "ad" module.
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
import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.AppActivity;
import com.baidu.mobads.sdk.api.InterstitialAd;
import com.baidu.mobads.sdk.api.InterstitialAdListener;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.minebex.park.R;
import com.minebex.park.ad.listener.InterstitialADLoadCallBack;
import com.minebex.park.ad.listener.RewardAdCallBack;
import com.minebex.park.ad.listener.RewardAdLoadCallBack;
import com.minebex.park.ad.listener.SplashAdCallBack;
import com.minebex.park.ad.listener.SplashAdLoadCallback;
import com.minebex.park.ad.model.AdItemModel;
import com.minebex.park.ad.model.RewardAdModel;
import com.minebex.park.util.ScreenUtils;
import com.minebex.park.util.TrackUtil;
import com.minebex.park.util.ViewUtil;

import org.json.JSONObject;

public class BaiduAdHelper extends BaseAdHelper {
    private static BaiduAdHelper instance = null;
    private BaiduAdHelper() {}
    /**
     * Lazily creates the one shared helper; the second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static BaiduAdHelper getInstance() {
        if (instance == null) {
            synchronized (BaiduAdHelper.class) {
                if (instance == null) {
                    instance = new BaiduAdHelper();
                }
            }
        }
        return instance;
    }

    private InterstitialAd mInterstitialAd;
    /**
     * Banner views keyed by the index of the rootView child that hosts them, so a reload at the
     * same index can destroy the old view and destoryBannerAd can destroy them all.
     */
    private ArrayMap<Integer, AdView> adViewArrayMap = new ArrayMap<>();
    //激励视频
    private RewardVideoAd mRewardVideoAd;
    /**
     * Cleared at the start of every loadRewardAd and set again only by showReward, so close events
     * go to the callback of the most recently shown ad.
     */
    private RewardAdCallBack mRewardAdCallBack;


    /**
     * Destroys every tracked banner view and empties the map; banners appear again only after new
     * loadBannerAd calls.
     */
    public void destoryBannerAd() {
        for (int index : adViewArrayMap.keySet()){
            AdView adView = adViewArrayMap.get(index);
            adView.destroy();
        }
        adViewArrayMap.clear();
    }

    /**
     * Fills the RelativeLayout at position index of rootView, which must contain a view with id
     * ad_banner_content. The slot stays invisible until the SDK reports a show, and is set GONE on
     * failure or close. For example, index 1 targets rootView's second child and emits events such
     * as banner1.baidu.request and banner1.baidu.show.
     */
    public void loadBannerAd(Context context, LinearLayout rootView, AdItemModel adItemModel,int index) {
        final RelativeLayout childView = (RelativeLayout) rootView.getChildAt(index);
        childView.setVisibility(View.INVISIBLE);
        RelativeLayout adLayout = childView.findViewById(R.id.ad_banner_content);
        String adPlacementId = adItemModel.aid;
        AppActivity.setActionBarColorTheme(ActionBarColorTheme.ACTION_BAR_COFFEE_THEME);
        // Replaces any earlier banner in the same slot, destroying it before the new view is
        // created so two views never load into one slot.
        if(adViewArrayMap.containsKey(index)){
            adViewArrayMap.get(index).destroy();
            adViewArrayMap.remove(index);
        }
        TrackUtil.trackEvent(TRACK_MODULE,"banner"+index+".baidu.request");
        AdView adView = new AdView(context,adPlacementId);
        adView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
            }

            @Override
            public void onAdShow(JSONObject info) {
                TrackUtil.trackEvent(TRACK_MODULE,"banner"+index+".baidu.show");
                childView.setVisibility(View.VISIBLE);
                ViewUtil.play4BigBanner(childView,null,childView);
            }

            @Override
            public void onAdClick(JSONObject info) {
                TrackUtil.trackEvent(TRACK_MODULE,"banner"+index+".baidu.click");
            }

            @Override
            public void onAdFailed(String reason) {
                // On failure the slot collapses with GONE and takes no space, rather than staying
                // INVISIBLE as it does while loading.
                childView.setVisibility(View.GONE);
            }

            @Override
            public void onAdSwitch() {
                // A creative switch repeats the same ViewUtil.play4BigBanner call that is made on
                // the first show.
                ViewUtil.play4BigBanner(childView,null,childView);
            }

            @Override
            public void onAdClose(JSONObject info) {
                // Closing empties the banner container as well as hiding the slot; the AdView
                // stays in the map until it is replaced or destoryBannerAd runs.
                adLayout.removeAllViews();
                childView.setVisibility(View.GONE);
            }
        });
        // The view gets a fixed 400 by 60 dp size, converted to pixels for the current screen.
        ViewUtil.addView(adLayout,adView,new RelativeLayout.LayoutParams(ScreenUtils.dp2px(context,400),ScreenUtils.dp2px(context,60)));
        adViewArrayMap.put(index,adView);
    }

    @Override
    public void loadSplashAd(Context context, ViewGroup splashLayout, AdItemModel adItemModel, SplashAdLoadCallback splashAdLoadCallback,SplashAdCallBack splashAdCallBack) {
        if (adItemModel == null
                || TextUtils.isEmpty(adItemModel.sid)
                || TextUtils.isEmpty(adItemModel.aid)
        ) {
            handlerSplashFail(context,splashLayout,adItemModel,splashAdLoadCallback,splashAdCallBack);
            return;
        }
        String adPlacementId = adItemModel.aid;
        SplashInteractionListener listener = new SplashInteractionListener() {
            @Override
            public void onADLoaded() {

            }

            @Override
            public void onAdPresent() {
                TrackUtil.trackEvent(TRACK_MODULE,"splash.baidu.show");
                splashAdCallBack.onShow(adItemModel);
            }

            @Override
            public void onAdDismissed() {
                splashAdCallBack.onDismissed(adItemModel);
            }

            @Override
            public void onLpClosed() {//广告落地页已经关闭时触发。

            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onAdFailed(String reason) {
                // A failed load takes the same backup-or-fail path as an unusable item, so the
                // caller next sees either a backup request or onFail.
                handlerSplashFail(context,splashLayout,adItemModel,splashAdLoadCallback,splashAdCallBack);
            }

            @Override
            public void onAdClick() {
                TrackUtil.trackEvent(TRACK_MODULE,"splash.baidu.click");
                splashAdCallBack.onClick(adItemModel);
            }
        };

        RequestParameters requestParameters = null;
        // Every extra is passed to the builder as a string value, including the flags and the
        // timeout.
        RequestParameters.Builder builder = new RequestParameters.Builder();
        //设置超时
        builder.addExtra("timeout", "4200");
        // 自定义下载弹窗所需参数。
        builder.addExtra("displayDownloadInfo", "true");

        builder.addExtra("region_click", "false");//定义开屏卡片可点击区域
        builder.addExtra("display_region", "true");

        builder.addExtra("use_dialog_frame", "true"); // 设置下载弹窗为dialog形式。
        requestParameters = builder.build();

        SplashAd splashAd = new SplashAd(context, adPlacementId, requestParameters, listener);
        // loadAndShow places the ad into splashLayout itself, so unlike the banner path no view is
        // added here; the request event is tracked after the call is made.
        splashAd.loadAndShow(splashLayout);

        TrackUtil.trackEvent(TRACK_MODULE,"splash.baidu.request");
    }

    /**
     * Keeps at most one interstitial: any earlier one is destroyed before a new request, and the
     * new ad is shown as soon as it is ready rather than being handed to the caller.
     * interstitialADLoadCallBack is used only to request a backup item on failure.
     */
    public void loadInterstitialAd(final Activity activity, final AdItemModel adItemModel,final InterstitialADLoadCallBack interstitialADLoadCallBack) {
        if (adItemModel == null
                || TextUtils.isEmpty(adItemModel.sid)
                || TextUtils.isEmpty(adItemModel.aid)
        ) {
            handleInterstitialFail(activity,adItemModel,interstitialADLoadCallBack);
            return;
        }
        String adPlacementId = adItemModel.aid;
        if(mInterstitialAd != null){
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
        mInterstitialAd = new InterstitialAd(activity, adPlacementId);

        mInterstitialAd.setListener(new InterstitialAdListener() {


            @Override
            public void onAdReady() {
                // The show event is tracked on readiness, just before showAd is called, not when
                // the ad actually appears.
                TrackUtil.trackEvent(TRACK_MODULE,"interstitial.baidu.show");
                // 广告就绪后立即展示
                if (mInterstitialAd != null) {
                    mInterstitialAd.showAd(activity);
                }
            }

            @Override
            public void onAdPresent() {

            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                // 用户点击插屏后销毁并置空
                if (mInterstitialAd != null) {
                    mInterstitialAd.destroy();
                    mInterstitialAd = null;
                }
            }

            // Click, dismissal and failure each destroy the ad and clear the field, so the next
            // loadInterstitialAd finds nothing to destroy.
            @Override
            public void onAdDismissed() {
                if (mInterstitialAd != null) {
                    mInterstitialAd.destroy();
                    mInterstitialAd = null;
                }
            }

            @Override
            public void onAdFailed(String arg0) {
                TrackUtil.trackEvent(TRACK_MODULE,"interstitial.baidu.fail");
                if (mInterstitialAd != null) {
                    mInterstitialAd.destroy();
                    mInterstitialAd = null;
                }
                // The failure goes on to the backup path only after the ad is cleared; with no
                // usable backup, nothing more happens.
                handleInterstitialFail(activity,adItemModel,interstitialADLoadCallBack);
            }
        });

        // 开始请求广告
        mInterstitialAd.loadAd();
        TrackUtil.trackEvent(TRACK_MODULE,"interstitial.baidu.request");
    }

    @Override
    public void loadRewardAd(Activity activity, AdItemModel adItemModel,final RewardAdLoadCallBack rewardAdCallBack) {
        if (adItemModel == null
                || TextUtils.isEmpty(adItemModel.sid)
                || TextUtils.isEmpty(adItemModel.aid)
        ) {
            handlerRewardFail(activity,adItemModel,rewardAdCallBack);
            return;
        }
        String adPlacementId = adItemModel.aid;

        // Dropping the stored callback means a close event that arrives before the next showReward
        // reaches no one, because onAdClose checks for null.
        if(mRewardVideoAd != null){
            mRewardVideoAd = null;
        }
        if(mRewardAdCallBack != null){
            mRewardAdCallBack = null;
        }

        // Each load's success hands on its own ad, not a newer one loaded since into the field.
        final RewardVideoAd[] loadingAd = new RewardVideoAd[1];
        mRewardVideoAd = loadingAd[0] = new RewardVideoAd(activity,adPlacementId,new RewardVideoAd.RewardVideoAdListener(){
            @Override
            public void playCompletion() {

            }

            @Override
            public void onAdClose(float v) {
                // The null check is needed because the callback exists only between a showReward
                // and the next loadRewardAd.
                if(mRewardAdCallBack !=null){
                    mRewardAdCallBack.onClose();
                }
            }

            @Override
            public void onAdFailed(String s) {
                handlerRewardFail(activity,adItemModel,rewardAdCallBack);
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {
                TrackUtil.trackEvent(TRACK_MODULE,"reward.baidu.click");
            }

            @Override
            public void onRewardVerify(boolean b) {

            }

            @Override
            public void onVideoDownloadSuccess() {
                // Because success waits for the download, the model handed on wraps a video that
                // isCanShowReward can then test with isReady.
                rewardAdCallBack.onSuccess(new RewardAdModel(adItemModel, loadingAd[0]));
            }

            @Override
            public void onVideoDownloadFailed() {
                handlerRewardFail(activity,adItemModel,rewardAdCallBack);
            }

            @Override
            public void onAdSkip(float v) {

            }
        },true);
        mRewardVideoAd.load();
        TrackUtil.trackEvent(TRACK_MODULE,"reward.baidu.request");
    }

    /**
     * Returns true only for a model that wraps a RewardVideoAd reporting isReady; any other object
     * type, such as an ad from another helper, gives false.
     */
    public boolean isCanShowReward(RewardAdModel rewardAdModel) {
        if(rewardAdModel == null || rewardAdModel.object == null || !(rewardAdModel.object instanceof RewardVideoAd)){
            return false;
        }

        RewardVideoAd rewardVideoAd = (RewardVideoAd)rewardAdModel.object;
        if(rewardVideoAd != null && rewardVideoAd.isReady()){
            return true;
        }
        return false;
    }

    /**
     * rewardAdCallBack must be non-null: every path calls it. It is stored before show() so that
     * onAdClose, in the listener created in loadRewardAd, can reach it.
     */
    public void showReward(RewardAdModel rewardAdModel,Activity activity , RewardAdCallBack rewardAdCallBack) {
        // A model that does not wrap a RewardVideoAd fails at once and leaves the stored callback
        // untouched.
        if(rewardAdModel == null || rewardAdModel.object == null || !(rewardAdModel.object instanceof RewardVideoAd)){
            rewardAdCallBack.onfail();
            return;
        }

        RewardVideoAd rewardVideoAd = (RewardVideoAd)rewardAdModel.object;
        // Only a ready ad is shown; otherwise onfail is called and no callback is stored.
        if(rewardVideoAd != null && rewardVideoAd.isReady()){
            this.mRewardAdCallBack = rewardAdCallBack;
            rewardVideoAd.show();
            TrackUtil.trackEvent(TRACK_MODULE,"reward.baidu.show");
        } else {
            rewardAdCallBack.onfail();
        }
    }
}
