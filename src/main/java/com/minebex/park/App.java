package com.minebex.park;

import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.minebex.park.util.InitUtil;
import com.minebex.park.util.SpUtil;

public class App extends Application {

    private static App application;

    public static App getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksImpl.getInstance());
        ToastUtils.init(this);
        // On the first run the SDKs are initialised once the user agrees (see SplashActivity).
        if (SpUtil.getInstance(this).getBooleanByKey(SpUtil.KEY_USER_AGREEMENT)) {
            InitUtil.initThirdSDK();
        }
    }
}
