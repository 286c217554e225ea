/*
 * Dispatches ad requests to network-specific helpers according to AdItemModel.type (1, 2 or 3) for
 * banner, interstitial, splash and rewarded ads. For interstitial and rewarded ads it picks one
 * configured item in turn, using a count stored through SpUtil. It passes itself to the helpers as
 * the load callback, so backup items come back through the onLoad…BackUpAd methods and re-enter
 * the same dispatch. Rewarded ads keep shared state: loadRewardAd sets isRewardLoading, onSuccess
 * or onfail clears it and stores or drops rewardAdModel, and isCanShowReward and showReard read
 * and then clear that model.
 */
package com.minebex.park.ad;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.minebex.park.App;
import com.minebex.park.R;
import com.minebex.park.ad.listener.InterstitialADLoadCallBack;
import com.minebex.park.ad.listener.RewardAdCallBack;
import com.minebex.park.ad.listener.RewardAdLoadCallBack;
import com.minebex.park.ad.listener.SplashAdCallBack;
import com.minebex.park.ad.listener.SplashAdLoadCallback;
import com.minebex.park.ad.model.AdBannerModel;
import com.minebex.park.ad.model.AdInterstitialModel;
import com.minebex.park.ad.model.AdItemModel;
import com.minebex.park.ad.model.AdRewardModel;
import com.minebex.park.ad.model.RewardAdModel;
import com.minebex.park.util.AdUtil;
import com.minebex.park.util.ScreenUtils;
import com.minebex.park.util.SpUtil;

import java.util.List;

public class AdsHelper implements RewardAdLoadCallBack,
        SplashAdLoadCallback,
InterstitialADLoadCallBack {
    private static AdsHelper instance = null;
    /**
     * The method is synchronized and also checks twice inside a class lock; either way, the first
     * call creates the single instance lazily.
     */
    public static synchronized AdsHelper getInstance() {
        if (instance == null) {
            synchronized (AdsHelper.class) {
                if (instance == null) {
                    instance = new AdsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Set by setLayoutSize and read by setLayoutChild. Because they live on the singleton, the
     * banner laid out most recently sets the values.
     */
    private int adLayoutWidth;
    private int adLayoutHeight;
    private AdsHelper() {

    }

    /**
     *  ================================banner===============================
     */

    public void destoryBannerAd() {
        BaiduAdHelper.getInstance().destoryBannerAd();
        GdtAdHelper.getInstance().destoryBannerAd();
    }
    public void loadBannerAd(Activity activity, AdBannerModel adBannerModel, LinearLayout linearLayout,
                             View.OnClickListener onCloseClickListener) {
        // A missing or empty configuration returns without changing the layout.
        if (adBannerModel == null || adBannerModel.ads == null || adBannerModel.ads.size() == 0) {
            return;
        }
        // Children are built only when the layout is empty. Later loads into the same layout keep
        // the existing children and their sizes.
        if (linearLayout.getChildCount() <= 0) {
            setLayoutSize(activity, linearLayout, adBannerModel);
            setLayoutChild(activity, linearLayout, adBannerModel.ads, onCloseClickListener);
        }

        // Each item is passed its position i, which is the same order setLayoutChild used to add
        // the children. Types other than 1 and 2 are skipped.
        for (int i = 0; i < adBannerModel.ads.size(); i++) {
            AdItemModel adItemModel = adBannerModel.ads.get(i);
            switch (adItemModel.type) {
                case 1://百度
                    BaiduAdHelper.getInstance().loadBannerAd( activity, linearLayout, adItemModel, i);
                    break;
                case 2://广点通
                    GdtAdHelper.getInstance().loadBannerAd( activity, linearLayout, adItemModel, i, onCloseClickListener);
                    break;
            }
        }
    }

    /**
     * 给linearLayout填充子布局
     */
    private void setLayoutChild(Context context, LinearLayout linearLayout, List<AdItemModel> adItemModels, View.OnClickListener onCloseClickListener) {
        linearLayout.removeAllViews();
        for (int i = 0; i < adItemModels.size(); i++) {
            AdItemModel adItemModel = adItemModels.get(i);
            // Item width is a percentage of the whole banner width. For example, adLayoutWidth
            // 1638 and item width 50 give 819 px.
            int itemWidth = adLayoutWidth * adItemModel.width / 100;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate( R.layout.ad_banner_layout, null);
            View adBannerClose = view.findViewById(R.id.ad_banner_close);
            // Only the last child shows the close button with the caller's listener; the rest hide
            // it.
            if (i == (adItemModels.size() - 1)) {
                adBannerClose.setVisibility(View.VISIBLE);
                adBannerClose.setOnClickListener(onCloseClickListener);
            } else {
                adBannerClose.setVisibility(View.GONE);
            }
            linearLayout.addView(view, new LinearLayout.LayoutParams(itemWidth, adLayoutHeight));
        }
    }

    /**
     * 设置layout的宽高
     */
    private void setLayoutSize(Context context, LinearLayout linearLayout, AdBannerModel adBannerModel) {
       // Uses the longer screen side, so the result is the same in either orientation. For
       // example, a 1080×2340 screen gives 2340. With ads_width ≤ 0 the banner takes 70%: 2340 *
       // 70 / 100 = 1638.
       int width = Math.max(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
       if (adBannerModel.ads_width <= 0) {
           adLayoutWidth = width * 70 / 100;
       } else {
           adLayoutWidth = width * adBannerModel.ads_width / 100;
       }
       // Height is fixed at 66 dp, converted to pixels, whatever the ad configuration says.
       adLayoutHeight = ScreenUtils.dp2px(context, 66);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
    }


    /**
     *  ================================插屏===============================
     */
    public void loadInterstitialAd(Activity activity) {
        AdInterstitialModel adInterstitialModel = AdUtil.getInterstitialAdAccount();
        if (adInterstitialModel == null || adInterstitialModel.ads == null || adInterstitialModel.ads.size() == 0) {
            return;
        }
        // Round-robin choice. With count 5 and 3 items, 5 % 3 = 2, so the third item is used. The
        // count is advanced before loading, so a failed load still moves to the next item next
        // time.
        long count = SpUtil.getInstance(App.getApplication()).getInterstitialShowCount();
        int index = (int) (count % adInterstitialModel.ads.size());
        AdItemModel adItemModel = adInterstitialModel.ads.get(index);
        SpUtil.getInstance(App.getApplication()).addInterstitialShowCount();
        loadInterstitialAd(activity, adItemModel);
    }

    private void loadInterstitialAd(Activity activity, AdItemModel adItemModel) {
        if (adItemModel == null) {
            return;
        }
        // Splash ads also handle type 3, but here any type other than 1 or 2 does nothing.
        switch (adItemModel.type) {
            case 1://百度
                BaiduAdHelper.getInstance().loadInterstitialAd(activity, adItemModel, this);
                break;
            case 2://广点通
                GdtAdHelper.getInstance().loadInterstitialAd(activity, adItemModel, this);
                break;
        }
    }

    /**
     * A backup item goes straight to the private overload, which skips the round-robin choice and
     * does not advance the count.
     */
    @Override
    public void onLoadInterstitialBackUpAd(Activity activity, AdItemModel backupAdItemModel) {
        loadInterstitialAd(activity, backupAdItemModel);
    }

    /**
     *  =================================开屏===========================
     */
    public void loadSplashAd(Context context, ViewGroup containerView, AdItemModel adItemModel, SplashAdCallBack splashAdCallBack) {
        // A null item is reported to the caller as a failure, passing null.
        if (adItemModel == null) {
            splashAdCallBack.onFail(adItemModel);
            return;
        }

        switch (adItemModel.type) {
            case 1://百度
                BaiduAdHelper.getInstance().loadSplashAd(context, containerView, adItemModel, this, splashAdCallBack);
                break;
            case 2://广点通
                GdtAdHelper.getInstance().loadSplashAd(context, containerView, adItemModel, this,splashAdCallBack);
                break;
            case 3://穿山甲
                CsjAdHelper.getInstance().loadSplashAd(context, containerView, adItemModel, this,splashAdCallBack);
                break;
            // Unknown types fail at once instead of waiting for a callback.
            default:
                splashAdCallBack.onFail(adItemModel);
                break;
        }
    }

    /**
     * The helpers call this with a backup item. It runs the same dispatch, so a chain of backups
     * ends either with a helper's own callback or with a null or unknown item reaching onFail.
     */
    @Override
    public void onLoadBackUpAd(Context context, ViewGroup containerView, AdItemModel backupAdItemModel, SplashAdCallBack splashAdCallBack) {
        loadSplashAd(context, containerView, backupAdItemModel, splashAdCallBack);
    }


    /**
     *  =====================   视频广告  ========================
     */

    private RewardAdModel rewardAdModel;//视频广告
    /**
     * True from the moment a request is handed to a helper until onSuccess or onfail arrives.
     */
    private boolean isRewardLoading;//视频广告
    //视频广告：
    public void loadRewardAd(Activity activity) {
        AdRewardModel adRewardModel = AdUtil.getRewardAdAccount();
        if (adRewardModel == null || adRewardModel.ads == null || adRewardModel.ads.size() == 0) {
            return;
        }
        // Allows at most one rewarded ad at a time, whether cached or still loading.
        if (rewardAdModel != null || isRewardLoading) {
            return;
        }

        // Same round-robin as interstitials, but the count is stored under SP_REWARD_SHOW_COUNT
        // and incremented by hand.
        long rewardShowcount = SpUtil.getInstance(App.getApplication()).getLong(SpUtil.SP_REWARD_SHOW_COUNT);
        int index = (int) (rewardShowcount % adRewardModel.ads.size());
        AdItemModel adItemModel = adRewardModel.ads.get(index);
        SpUtil.getInstance(App.getApplication()).setLong(SpUtil.SP_REWARD_SHOW_COUNT, rewardShowcount + 1);
        loadRewardAd(activity, adItemModel);
    }

    private void loadRewardAd(Activity activity,AdItemModel adItemModel) {
        if (adItemModel == null) {
            return;
        }
        // An unknown type leaves isRewardLoading false, so a later loadRewardAd can try again.
        switch (adItemModel.type) {
            case 1://百度
                isRewardLoading = true;
                BaiduAdHelper.getInstance().loadRewardAd(activity, adItemModel, this);
                break;
            case 2://广点通
                isRewardLoading = true;
                GdtAdHelper.getInstance().loadRewardAd(activity, adItemModel, this);
                break;
            case 3://穿山甲
                isRewardLoading = true;
                CsjAdHelper.getInstance().loadRewardAd(activity, adItemModel, this);
                break;
        }
    }



    public boolean isCanShowReward() {
        // Returns false while a load is running, even if an older model exists.
        if (isRewardLoading) {
            return false;
        }
        boolean isHaveLoad = false;
        if (rewardAdModel != null && rewardAdModel.adItemModel != null && rewardAdModel.object != null ) {
            switch (rewardAdModel.adItemModel.type) {
                case 1://百度
                    isHaveLoad = BaiduAdHelper.getInstance().isCanShowReward(rewardAdModel);
                    break;
                case 2://广点通
                    isHaveLoad = GdtAdHelper.getInstance().isCanShowReward(rewardAdModel);
                    break;
                case 3://穿山甲
                    isHaveLoad = CsjAdHelper.getInstance().isCanShowReward(rewardAdModel);
                    break;
            }

        }
        // A model its helper reports as not showable is dropped, so the next loadRewardAd is no
        // longer blocked by the guard in that method.
        if (!isHaveLoad) {
            rewardAdModel = null;
        }
        return isHaveLoad;
    }

    /**
     * 显示激励广告
     */
    public void showReard(Activity activity, RewardAdCallBack rewardAdCallBack) {
        // Without a complete loaded model, the caller's onfail is called and nothing is shown.
        if (rewardAdModel == null || rewardAdModel.adItemModel == null || rewardAdModel.object == null) {
            rewardAdCallBack.onfail();
        } else {
            switch (rewardAdModel.adItemModel.type) {
                case 1://百度
                    BaiduAdHelper.getInstance().showReward(rewardAdModel, activity, rewardAdCallBack);
                    break;
                case 2://广点通
                    GdtAdHelper.getInstance().showReward(rewardAdModel, activity, rewardAdCallBack);
                    break;
                case 3://穿山甲
                    CsjAdHelper.getInstance().showReward(rewardAdModel, activity, rewardAdCallBack);
                    break;
                default:
                    rewardAdCallBack.onfail();
                    break;
            }
            // Cleared after every show attempt, so each loaded ad is offered only once and a new
            // load is needed afterward.
            rewardAdModel = null;
        }
    }

    /**
     *激励广告接口回调
     */
    @Override
    public void onfail() {
        // Clearing both fields lets the next loadRewardAd make a new request.
        isRewardLoading = false;
        rewardAdModel = null;
    }
    @Override
    public void onSuccess(RewardAdModel rewardAdModel) {
        // Storing the model is what makes isCanShowReward and showReard able to succeed.
        isRewardLoading = false;
        this.rewardAdModel = rewardAdModel;
    }

    /**
     * Goes straight to the private loader, skipping the single-ad guard and the count. The loader
     * sets isRewardLoading again for types 1 to 3.
     */
    @Override
    public void onLoadRewardBackUpAd(Activity activity, AdItemModel backupAdItemModel) {
        loadRewardAd(activity, backupAdItemModel);
    }


}
