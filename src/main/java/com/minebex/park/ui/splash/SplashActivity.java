/*
 * Runs the launch screen: on create it may load a third-party splash ad into splash_container,
 * starts three asynchronous requests that cache the ad config, the location and a location
 * blacklist, and bumps a stored open counter. It moves on only when SplashAdManager calls
 * goNextPage; that path reads the stored user-agreement flag and either shows the agreement dialog
 * or opens MainActivity and finishes. Activity lifecycle calls are passed on to SplashAdManager so
 * it can pause, resume and release the ad.
 */
package com.minebex.park.ui.splash;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.minebex.park.App;
import com.minebex.park.R;
import com.minebex.park.ad.SplashAdManager;
import com.minebex.park.ad.model.AdModel;
import com.minebex.park.api.Api;
import com.minebex.park.api.ApiBaseListener;
import com.minebex.park.api.ApiLocationListener;
import com.minebex.park.api.ApiManager;
import com.minebex.park.base.BaseActivity;
import com.minebex.park.model.location.LocationBlackModel;
import com.minebex.park.model.location.LocationModel;
import com.minebex.park.ui.advertiser.AdvertiserCancelInterface;
import com.minebex.park.ui.main.MainActivity;
import com.minebex.park.util.AdUtil;
import com.minebex.park.util.ChannelUtil;
import com.minebex.park.util.InitUtil;
import com.minebex.park.util.RawUtil;
import com.minebex.park.util.SpUtil;
import com.minebex.park.util.TrackUtil;
import com.minebex.park.view.dialog.UserAgreementDialog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends BaseActivity implements AdvertiserCancelInterface, SplashAdManager.OnSplashAdListener {
    private UserAgreementDialog userAgreementDialog;
    @BindView(R.id.splash_container)
    RelativeLayout mADSplashLayout;

    /**
     * One manager per activity; it gets this activity as its listener in onCreate before any ad is
     * loaded.
     */
    private SplashAdManager splashAdManager = new SplashAdManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Set before addSplashAd so ad callbacks can already reach goNextPage.
        splashAdManager.setListener(this);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        //添加启动图广告
        addSplashAd();
        //数据准备
        prepareData();
        //记录app打开次数
        long openCount = SpUtil.getInstance(App.getApplication()).getLong(SpUtil.SP_APP_OPEN_COUNT);
        // Stores the read value plus one, so the counter grows on every onCreate, including when
        // the activity is recreated.
        SpUtil.getInstance(App.getApplication()).setLong(SpUtil.SP_APP_OPEN_COUNT, openCount + 1);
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

    /**
     * 跳转页面
     */
    private void navigateNextPage() {
        SpUtil spUtil = SpUtil.getInstance(SplashActivity.this);
        boolean agreed = spUtil.getBooleanByKey(SpUtil.KEY_USER_AGREEMENT);
        if (!agreed) {//未勾选同意
            // goNextPage can fire again while the dialog is open; this stops a second show.
            if (userAgreementDialog != null && userAgreementDialog.isShowing()) {
                return;
            }
            // The dialog and its listener are built once and reused on later calls.
            if (userAgreementDialog == null) {
                userAgreementDialog = new UserAgreementDialog(SplashActivity.this);
                userAgreementDialog.setListener(new UserAgreementDialog.OnExitDialogClickListener() {
                    @Override
                    public void exitApp() {
                        // Ends the whole process when the user declines.
                        System.exit(0);
                    }

                    @Override
                    public void enterApp() {
                        //同意协议后初始化所需的第三方sdk
                        InitUtil.initThirdSDK();
                        // SDK setup runs here only on the path where the user has just accepted;
                        // the branch for users who already agreed doesn't call it.
                        navigationMainPage();
                    }
                });
            }
            userAgreementDialog.show();
        } else {
            navigationMainPage();
        }
    }

    /**
     * 跳转首页
     */
    private void navigationMainPage() {
        MainActivity.start(SplashActivity.this);
        // Finishing keeps the splash screen off the back stack, so back from MainActivity doesn't
        // return here.
        finish();
    }

    /**
     * 添加启动图广告
     */
    private void addSplashAd() {
        // Despite the variable name, this holds the result of isReachLimitForSplash; the ad is
        // loaded only when it is true.
        boolean isShowing = AdUtil.isReachLimitForSplash();
        if (!isShowing) {
            return;
        }
        splashAdManager.loadThirdPartAd(SplashActivity.this, mADSplashLayout);
    }

    /**
     * 广告关闭，或没有广告
     */
    @Override
    public void goNextPage() {
        // The only caller of navigateNextPage in this class, so leaving the splash depends on the
        // ad manager calling this.
        navigateNextPage();
    }

    /**
     * 获取广告配置、定位和黑名单
     */
    private void prepareData() {
        //广告配置
        Api.getApiService().getAdConfig(ChannelUtil.getChannel()).enqueue(new ApiBaseListener<AdModel>() {
            // None of these three requests is awaited; navigation can start MainActivity before
            // any of them has written its cache. A successful ad config replaces whatever is
            // stored under SP_AD_DEFAULT_CONFIG.
            @Override
            protected void onApiSuccess(AdModel model) {
                if (model != null) {
                    SpUtil.getInstance(App.getApplication()).saveObject(SpUtil.SP_AD_DEFAULT_CONFIG, model);
                }
            }

            @Override
            protected void onApiFailure(String error) {
                try {
                    // On failure an existing cached config is kept; only when none exists is the
                    // bundled ad_default JSON written under the same key, as a string. Any
                    // exception is swallowed and the cache stays as it was.
                    AdModel adModel = SpUtil.getInstance(App.getApplication()).getObject(SpUtil.SP_AD_DEFAULT_CONFIG, AdModel.class);
                    if (adModel == null) {
                        String configJson = RawUtil.loadFaqJsonFromResource(App.getApplication(), R.raw.ad_default);
                        if (!TextUtils.isEmpty(configJson)) {
                            SpUtil.getInstance(App.getApplication()).setStringByKey(SpUtil.SP_AD_DEFAULT_CONFIG, configJson);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
        //获取定位
        Api.getApiExternalService().getLocation(ApiManager.URL_LOCATION).enqueue(new ApiLocationListener<LocationModel>() {
            @Override
            protected void onApiSuccess(LocationModel model) {
                if (model != null) {
                    SpUtil.getInstance(App.getApplication()).saveLocationData(model);
                    // Sends a location tracking event carrying the region name and city.
                    Map<String, Object> map = new HashMap<>();
                    map.put("region", model.regionName);
                    map.put("city", model.city);
                    TrackUtil.trackEvent("location","location", map);
                }
            }

            // A failed location lookup writes nothing, so any earlier stored location stays.
            @Override
            protected void onApiFailure(String error) {
            }
        });
        //黑名单
        Api.getApiService().getLocationConfig().enqueue(new ApiBaseListener<List<LocationBlackModel>>() {
            @Override
            protected void onApiSuccess(List<LocationBlackModel> list) {
                // Only a non-null list is saved; an empty list still replaces the stored config.
                if (list != null) {
                    SpUtil.getInstance(App.getApplication()).saveLocationConfig(list);
                }
            }

            @Override
            protected void onApiFailure(String error) {
            }
        });
    }
}
