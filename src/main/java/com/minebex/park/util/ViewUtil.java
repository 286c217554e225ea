/*
 * Helpers for attaching views and running view animations: a reparenting addView, a two-stage
 * banner entrance in which the banner's animation end starts the close button's, a shake animation
 * builder, and an endless blink with its stop. Animations are built per call and started on the
 * given view, except shakeAnimation, which the caller must start.
 */
package com.minebex.park.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

public class ViewUtil {

    public static void addView(ViewGroup parent, View view, ViewGroup.LayoutParams lp) {
        // A View can have only one parent, so it is detached first; otherwise ViewGroup.addView
        // throws.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, lp);
    }

    /**
     * Fades target in while sliding it down from 150 px above its place over one second, then
     * hands off to play4Close for the close view. Any exception is caught and ignored, so a
     * failure only skips the animation.
     */
    public static void play4BigBanner(final View target, final View close, final View ad) {
        try {
            //透明度动画
            final Animation alphaAnimation = new AlphaAnimation(0, 1);
            //平移动画
            final Animation translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,
                    0, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
                    -150, TranslateAnimation.ABSOLUTE, 0);
            // Both children run in parallel over the set's 1000 ms duration.
            final AnimationSet animationSet = new AnimationSet(false);  //创建动画合集
            animationSet.addAnimation(alphaAnimation);      //将透明度动画加入到合集当中
            animationSet.addAnimation(translateAnimation);  //将平移动画加入到合集当中

            animationSet.setDuration(1000);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Chained here so the close view enters only after the banner has finished
                    // entering.
                    play4Close(close, ad);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            target.startAnimation(animationSet);
        } catch (Exception e) {
        }
    }

    private static void play4Close(final View target, final View ad) {
        try {
            //透明度动画
            final Animation alphaAnimation = new AlphaAnimation(0, 1);
            //平移动画
            final Animation translateAnimation = new TranslateAnimation(TranslateAnimation.ABSOLUTE,
                    -50, TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE,
                    0, TranslateAnimation.ABSOLUTE, 0);
            // Applies to the slide alone; the set below is built with false so it does not replace
            // this interpolator with a shared one.
            translateAnimation.setInterpolator(new AdAnimationInterpolator(0.2, 8));
            final AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(alphaAnimation);
            animationSet.addAnimation(translateAnimation);

            animationSet.setDuration(1000);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Made visible only as its animation begins, so the close view stays hidden
                    // until the banner's entrance ends.
                    target.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            target.startAnimation(animationSet);
        } catch (Exception e) {
        }
    }


    /**
     * Slides 10 px right and back; CycleInterpolator repeats the motion time times within
     * duration, e.g. time 3 and duration 600 give three swings of 200 ms each.
     */
    public static Animation shakeAnimation(int time, int duration) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);//位移动画
        translateAnimation.setInterpolator(new CycleInterpolator(time));
        translateAnimation.setDuration(duration);
        return translateAnimation;
    }

    public static void startFlick(View view) {
        if (null == view) {
            return;
        }
        Animation alphaAnimation = new AlphaAnimation(1, 0.5f);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillBefore(true);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        // Fades between full and half opacity every 500 ms, reversing forever, until stopFlick
        // clears it.
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alphaAnimation);
    }

    public static void stopFlick(View view) {
        if (null == view) {
            return;
        }
        // Removes whatever animation the view holds, not only one set by startFlick.
        view.clearAnimation();
    }

}
