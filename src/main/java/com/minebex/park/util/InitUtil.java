/*
 * Starts the analytics SDK and two ad SDKs in one call. It records in two static flags that each
 * ad SDK init has run, and the getters expose those flags.
 */
package com.minebex.park.util;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.minebex.park.App;
import com.minebex.park.config.Constants;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tendcloud.tenddata.TCAgent;

/**
 * 初始化第三方sdk（统计、广点通、穿山甲），需在用户同意协议之后调用
 */
public class InitUtil {

    private static boolean adGdtInitFlag = false;
    private static boolean adCsjInitFlag = false;

    public static void initThirdSDK() {
        TCAgent.init(App.getApplication(), Constants.TD_APP_ID, ChannelUtil.getChannel());
        GDTAdSdk.init(App.getApplication(), Constants.GDT_APP_ID);
        // Each flag is set only after its init call returns, so it stays false if that call
        // throws.
        adGdtInitFlag = true;
        TTAdSdk.init(App.getApplication(), new TTAdConfig.Builder().appId(Constants.CSJ_APP_ID).build());
        adCsjInitFlag = true;
    }

    public static boolean isAdGdtInitFlag() {
        return adGdtInitFlag;
    }

    public static boolean isAdCsjInitFlag() {
        return adCsjInitFlag;
    }
}
