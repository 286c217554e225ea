// Stand-in for the GDT (Tencent) ad SDK (com.qq.e); no registry serves it.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

/**
 * Interstitial ad. loadAD reports it received on the main looper; show opens a full-screen
 * placeholder dialog that reports opened and exposed when shown and closed when closed.
 */
public class UnifiedInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String posId;
    private UnifiedInterstitialADListener listener;
    private boolean valid;
    private AlertDialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001));
                return;
            }
            valid = true;
            listener.onADReceive();
        });
    }

    /**
     * True for a received ad that has not been shown yet.
     */
    public boolean isValid() {
        return valid;
    }

    public void show() {
        if (!valid) {
            return;
        }
        valid = false;
        dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
                .setMessage("广告")
                .setNegativeButton("关闭", null)
                .create();
        dialog.setOnShowListener(d -> {
            if (listener != null) {
                listener.onADOpened();
                listener.onADExposure();
            }
        });
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onADClosed();
            }
        });
        dialog.show();
    }

    /**
     * Closes a showing ad, which reports it closed.
     */
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Closes a showing ad without reporting it; a destroyed ad reports nothing more.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
        valid = false;
        close();
        dialog = null;
    }
}
