/*
 * Callback that receives an Activity and an interstitial ad entry so a backup ad can be loaded.
 */
package com.minebex.park.ad.listener;

import android.app.Activity;

import com.minebex.park.ad.model.AdItemModel;

public interface InterstitialADLoadCallBack {
    void onLoadInterstitialBackUpAd(Activity activity, AdItemModel adItemModel);
}
