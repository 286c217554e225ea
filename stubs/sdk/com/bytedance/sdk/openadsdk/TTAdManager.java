// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk); no registry serves it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
