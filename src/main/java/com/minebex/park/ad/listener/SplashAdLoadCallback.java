/*
 * Asks the implementer to load a backup splash entry into the given container and report its
 * events through the supplied SplashAdCallBack.
 */
package com.minebex.park.ad.listener;

import android.content.Context;
import android.view.ViewGroup;

import com.minebex.park.ad.model.AdItemModel;

public interface SplashAdLoadCallback {

    void onLoadBackUpAd(Context context, ViewGroup viewGroup, AdItemModel adItemModel, SplashAdCallBack callBack);

}
