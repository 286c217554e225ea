// Stand-in for the Baidu ad SDK (com.baidu.mobads.sdk.api); no registry serves it.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * Banner view. It requests its ad as soon as it is made and fills itself with a placeholder
 * (the word 广告 on a solid colour) on the main looper, with no network.
 */
public class AdView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        setText("广告");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF3A6FD8);
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("empty placement id");
                return;
            }
            listener.onAdReady(this);
            listener.onAdShow(new JSONObject());
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    /**
     * Drops a pending load; a destroyed view reports nothing more.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}
