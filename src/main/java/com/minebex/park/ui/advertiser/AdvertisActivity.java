/*
 * Hosts a splash ad in its layout container and forwards its own resume, pause and destroy to the
 * SplashAdManager. When the manager calls goNextPage, the screen only finishes.
 */
package com.minebex.park.ui.advertiser;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.minebex.park.R;
import com.minebex.park.ad.SplashAdManager;
import com.minebex.park.base.BaseActivity;

/**
 * 热启动开屏广告页：广告结束后关闭，回到原来的页面
 */
public class AdvertisActivity extends BaseActivity implements AdvertiserCancelInterface, SplashAdManager.OnSplashAdListener {

    private SplashAdManager splashAdManager = new SplashAdManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertis);
        RelativeLayout container = findViewById(R.id.advertis_container);
        // The listener is set before loading starts, so the manager already has somewhere to
        // report to.
        splashAdManager.setListener(this);
        splashAdManager.loadThirdPartAd(this, container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        splashAdManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        splashAdManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashAdManager.onDestroy();
    }

    @Override
    public void goNextPage() {
        // Only finishes, which returns to whatever activity lies below rather than opening a new
        // one.
        finish();
    }
}
