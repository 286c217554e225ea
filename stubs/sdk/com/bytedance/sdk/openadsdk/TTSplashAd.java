// Stand-in for the CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk); no registry serves it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A loaded splash ad: a placeholder view (the word 广告 on a solid colour) that fills its
 * container. Once its listener is set it reports the show, and its time over after 3 seconds.
 */
public class TTSplashAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView splashView;

    TTSplashAd(Context context) {
        splashView = new TextView(context);
        splashView.setText("广告");
        splashView.setGravity(Gravity.CENTER);
        splashView.setBackgroundColor(0xFFE08A1E);
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        handler.removeCallbacksAndMessages(null);
        handler.post(() -> listener.onAdShow(splashView, 1));
        handler.postDelayed(listener::onAdTimeOver, 3000);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
