// Stand-in for the GDT (Tencent) ad SDK (com.qq.e); no registry serves it.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onADExposure();

    void onADPresent();

    void onADDismissed();

    void onNoAD(AdError adError);

    void onADClicked();

    void onADTick(long millisUntilFinished);
}
