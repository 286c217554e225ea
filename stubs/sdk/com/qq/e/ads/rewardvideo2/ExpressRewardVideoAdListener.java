// Stand-in for the GDT (Tencent) ad SDK (com.qq.e); no registry serves it.
package com.qq.e.ads.rewardvideo2;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface ExpressRewardVideoAdListener {
    void onShow();

    void onExpose();

    void onReward(Map<String, Object> map);

    void onClick();

    void onVideoComplete();

    void onClose();

    void onAdLoaded();

    void onVideoCached();

    void onError(AdError adError);
}
