/*
 * Listener for a shown reward ad's failure, close and reward-granted events.
 */
package com.minebex.park.ad.listener;

public interface RewardAdCallBack {
    void onfail();

    void onClose();

    void onReward();
}
