/*
 * Reports the outcome of a reward ad load: success with a RewardAdModel wrapping the loaded
 * object, failure, or a request to load a backup entry.
 */
package com.minebex.park.ad.listener;

import android.app.Activity;

import com.minebex.park.ad.model.AdItemModel;
import com.minebex.park.ad.model.RewardAdModel;

public interface RewardAdLoadCallBack {
    void onSuccess(RewardAdModel rewardAdModel);

    void onfail();

    void onLoadRewardBackUpAd(Activity activity, AdItemModel adItemModel);
}
