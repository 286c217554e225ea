/*
 * Defines the splash and reward loading calls that each ad helper implements, plus the fallback
 * that a helper runs when a request can't be made or fails. A fallback is taken only when the item
 * has a backup with non-empty sid and aid; that backup is then passed to the caller's load
 * callback to request. Without one, splash and reward report onFail, while interstitials report
 * nothing.
 */
package com.minebex.park.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.minebex.park.ad.listener.InterstitialADLoadCallBack;
import com.minebex.park.ad.listener.RewardAdLoadCallBack;
import com.minebex.park.ad.listener.SplashAdCallBack;
import com.minebex.park.ad.listener.SplashAdLoadCallback;
import com.minebex.park.ad.model.AdItemModel;

public abstract class BaseAdHelper {
    /**
     * Module name that the helpers pass with every TrackUtil event.
     */
    final String TRACK_MODULE = "ad";
    /**
     * 加载开屏广告
     */
    public abstract void loadSplashAd(final Context context, final ViewGroup splashLayout,
                                      final AdItemModel adItemModel,
                                      final SplashAdLoadCallback splashAdLoadCallback,final SplashAdCallBack splashAdCallBack);

    /**
     * 加载激励视频广告
     */
    public abstract void loadRewardAd(final Activity activity, final AdItemModel adItemModel,final RewardAdLoadCallBack rewardAdCallBack);


    /**
     * With no usable backup or a null callback this does nothing, so an interstitial failure then
     * produces no signal to the caller.
     */
    protected void handleInterstitialFail(final Activity activity, final AdItemModel adItemModel,final InterstitialADLoadCallBack interstitialADLoadCallBack){
        if(adItemModel != null && adItemModel.backup!=null && !TextUtils.isEmpty(adItemModel.backup.sid) && !TextUtils.isEmpty(adItemModel.backup.aid)){
            if(interstitialADLoadCallBack!=null){
                interstitialADLoadCallBack.onLoadInterstitialBackUpAd(activity,adItemModel.backup);
            }
        }
    }

    protected void handlerSplashFail(final Context context, final ViewGroup splashLayout,
                                     final AdItemModel adItemModel
            , final SplashAdLoadCallback splashAdLoadCallback, final SplashAdCallBack splashAdCallBack){
        // Splash also needs a non-null load callback to use the backup; when it is null, onFail is
        // called even though a backup exists, so splashAdCallBack must be non-null.
        if(adItemModel != null && adItemModel.backup!=null && !TextUtils.isEmpty(adItemModel.backup.sid) && !TextUtils.isEmpty(adItemModel.backup.aid)
                && splashAdLoadCallback!=null){
            splashAdLoadCallback.onLoadBackUpAd(context,splashLayout,adItemModel.backup,splashAdCallBack);
        } else {
            splashAdCallBack.onFail(adItemModel);
        }
    }
    protected void handlerRewardFail(final Activity activity,final AdItemModel adItemModel,final RewardAdLoadCallBack rewardAdCallBack){
        // Either branch calls rewardAdCallBack, so it must be non-null.
        if(adItemModel != null && adItemModel.backup!=null && !TextUtils.isEmpty(adItemModel.backup.sid) && !TextUtils.isEmpty(adItemModel.backup.aid)){
            rewardAdCallBack.onLoadRewardBackUpAd(activity,adItemModel.backup);
        } else {
            rewardAdCallBack.onfail();
        }
    }
}
