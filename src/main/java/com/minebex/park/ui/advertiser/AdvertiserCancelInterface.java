package com.minebex.park.ui.advertiser;

/**
 * An activity that implements this never opens the ad screen when the app comes back to the
 * foreground (see ActivityLifecycleCallbacksImpl).
 */
public interface AdvertiserCancelInterface {
}
