/*
 * Pairs a reward ad entry with the untyped object its loader produced, for use in
 * RewardAdLoadCallBack.onSuccess.
 */
package com.minebex.park.ad.model;

public class RewardAdModel {
    public AdItemModel adItemModel;
    public Object object;

    public RewardAdModel(AdItemModel adItemModel, Object object) {
        this.adItemModel = adItemModel;
        this.object = object;
    }
}
