// Stand-in for the GDT (Tencent) ad SDK (com.qq.e); no registry serves it.
package com.qq.e.comm.managers;

import android.content.Context;

/**
 * SDK entry point. The stand-in needs no set-up; it only keeps the app id.
 */
public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
