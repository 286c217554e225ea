/*
 * A base activity that reports each page's visible span to TrackUtil under the subclass's simple
 * class name. It also lets subclasses overlay a centred progress spinner and check whether the
 * activity is going away.
 */
package com.minebex.park.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.minebex.park.util.TrackUtil;

public class BaseActivity extends AppCompatActivity {

    protected BaseActivity mActivity;
    private ProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackUtil.onPageStart(this, getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackUtil.onPageEnd(this, getClass().getSimpleName());
    }

    /**
     * 显示加载中，盖在页面内容的中间
     */
    public void showLoadingView() {
        // The spinner is created and added to the content frame once, on first use. Later calls
        // only make it visible again, so repeated calls never stack spinners.
        if (loadingView == null) {
            loadingView = new ProgressBar(this);
            FrameLayout content = findViewById(android.R.id.content);
            content.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoadingView() {
        // Does nothing if the spinner was never shown.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * True once the activity is finishing or already destroyed.
     */
    public boolean isFinished() {
        return isFinishing() || isDestroyed();
    }
}
