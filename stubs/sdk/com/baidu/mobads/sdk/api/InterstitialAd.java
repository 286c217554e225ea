// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api); no registry serves it.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Interstitial ad. loadAd reports it ready on the main looper; showAd opens a full-screen
 * placeholder dialog that reports present when shown and dismissed when closed.
 */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;
    private AlertDialog dialog;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("empty placement id");
                return;
            }
            ready = true;
            listener.onAdReady();
        });
    }

    /**
     * Shows the ad once; an ad that is not ready shows nothing.
     */
    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                .setMessage("广告")
                .setNegativeButton("关闭", null)
                .create();
        dialog.setOnShowListener(d -> {
            if (listener != null) {
                listener.onAdPresent();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onAdDismissed();
            }
        });
        dialog.show();
    }

    /**
     * Closes a showing ad without reporting it; a destroyed ad reports nothing more.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        ready = false;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
