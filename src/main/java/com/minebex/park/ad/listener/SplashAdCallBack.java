/*
 * Splash ad lifecycle listener for show, failure, click, dismissal and skip, each passed the
 * AdItemModel entry involved.
 */
package com.minebex.park.ad.listener;

import com.minebex.park.ad.model.AdItemModel;

public interface SplashAdCallBack {

    void onShow(AdItemModel model);

    void onFail(AdItemModel model);

    void onClick(AdItemModel model);

    void onDismissed(AdItemModel model);

    void onSkip(AdItemModel model);

}
