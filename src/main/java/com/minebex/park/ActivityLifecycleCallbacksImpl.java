/*
 * Detects when the whole app moves between background and foreground by counting activities that
 * have started but not yet stopped. When the count drops to zero, the current time is saved
 * through SpUtil. When it rises back to one, and the visible activity does not implement
 * AdvertiserCancelInterface, AdvertisActivity is opened if more than five minutes have passed
 * since that save. The callbacks only fire once the single instance from getInstance is registered
 * with the Application, and the counter is static, so every callback shares it.
 */
package com.minebex.park;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.minebex.park.ui.advertiser.AdvertisActivity;
import com.minebex.park.ui.advertiser.AdvertiserCancelInterface;
import com.minebex.park.util.SpUtil;

/**
 * 监听应用程序进入后台和回到前台
 * 当应用打开的时候，在页面的onstart中判断是否显示开屏广告，这里用了时间的间隔来判断是否要显示
 * 当应用进入后台的时候，记录此时的时间，作为切换到前台的判断依据
 * 当应用切换到前台的时候，判断是否要显示广告
 */
public class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    private static final long ADVERTISEMENT_INTERVAL_TIME = 5 * 60 * 1000;
    /**
     * Counts activities between onStart and onStop. When one activity opens another, the new one's
     * onStart runs before the old one's onStop, so moving between screens goes 1 → 2 → 1 and never
     * reaches zero.
     */
    private static int showingActivityCount = 0;

    public static ActivityLifecycleCallbacksImpl getInstance()
    {
        return Holder.instance;
    }
    private static class Holder
    {
        private static ActivityLifecycleCallbacksImpl instance = new ActivityLifecycleCallbacksImpl();
    }

    private ActivityLifecycleCallbacksImpl()
    {

    }
        /**
         * Activity初始化的时候回调
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle)
        {


        }

        /**
         * Activity可见的时候回调
         */
        @Override
        public void onActivityStarted(Activity activity)
        {
            showingActivityCount++;
            // A count of exactly 1 means no activity was visible before this one. Activities
            // implementing AdvertiserCancelInterface never trigger the ad.
            if (showingActivityCount == 1 && !(activity instanceof AdvertiserCancelInterface))
            {
                //说明当前程序 从后台切换到前台
                //判断是否要显示广告
                long backgroundTime = SpUtil.getInstance(App.getApplication()).getLong(SpUtil.SP_ADVERTISEMENT_LAST_SHOW_TIME);
                // For example, going to the background at t and returning at t + 301000 gives
                // 301000 > 300000, so the ad activity opens; returning at t + 300000 does not.
                if (System.currentTimeMillis() - backgroundTime > ADVERTISEMENT_INTERVAL_TIME){
                    Intent intent = new Intent(activity, AdvertisActivity.class);
                    activity.startActivity(intent);
                    // Zero resources turn off the transition animation, so the ad screen appears
                    // with no animation.
                    activity.overridePendingTransition(0, 0);
                }
            }


        }

        /**
         * 可以交互的时候回调
         */
        @Override
        public void onActivityResumed(Activity activity)
        {
        }

        /**
         * 不可交互的时候回调
         */
        @Override
        public void onActivityPaused(Activity activity)
        {

        }

        /**
         * 不可见的时候回调
         */
        @Override
        public void onActivityStopped(Activity activity)
        {
            showingActivityCount-- ;
            // Zero means the last visible activity has stopped. The time is saved here, and
            // onActivityStarted compares against it.
            if (showingActivityCount == 0)
            {
                //说明当前程序从前台切换到后台
                //记录当前时间
                SpUtil.getInstance(App.getApplication()).setLong(SpUtil.SP_ADVERTISEMENT_LAST_SHOW_TIME, System.currentTimeMillis());

            }
        }


        /**
         * 保存信息的时候回调
         * 屏幕转向造成的Activity重置会触发该回调
         */
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle)
        {



        }

        /**
         * 销毁的时候回调
         */
        @Override
        public void onActivityDestroyed(Activity activity)
        {

        }
}
