/*
 * Drives an SvgView's percent property from 0 to 1 with a linear ObjectAnimator and reports each
 * end to one AnimatorEndListener. Settings are chained through the setters and take effect on the
 * next startAnimator call. cancelAnimator stops a running animation and sets a flag. The per-frame
 * check reads that flag to stop an animation that was not yet running when the stop was asked for.
 */
package com.minebex.park.view.draw;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

import com.minebex.park.view.draw.listener.AnimatorEndListener;

public class PercentAnimatorBuilder {
    private SvgView svgView;
    private ObjectAnimator percentAnimator;
    private Animator.AnimatorListener commonAnimator;
    public AnimatorEndListener animatorEndListener;

    //只有在停止绘制时 animatorEnd = true
    private boolean animatorEnd;

    private int delayTime = 0;
    private int animatorDuration = 350;

    public PercentAnimatorBuilder(SvgView svgView) {
        this.svgView = svgView;
        // ObjectAnimator reaches the property by name, so SvgView needs a public
        // setPercent(float).
        percentAnimator = ObjectAnimator.ofFloat(svgView, "percent", 0.0f, 1.0f);
    }

    public PercentAnimatorBuilder setListener(AnimatorEndListener listener) {
        this.animatorEndListener = listener;
        // The listener object is added only once; later calls just change the target it forwards
        // to.
        if (null == commonAnimator) {
            commonAnimator = new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // This is also reached after a cancel, because Animator.cancel ends the
                    // animation as well.
                    if (null != animatorEndListener) {
                        animatorEndListener.animatorEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            };
            percentAnimator.addListener(commonAnimator);
        }
        return this;
    }

    public PercentAnimatorBuilder setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /*
    * 1.5倍 动画时长
    * */
    public PercentAnimatorBuilder setDurationTime(int durationTime) {
        // The stored duration is 1.5 times the argument, truncated; e.g. 300 gives 450 ms. The
        // default of 350 is used unchanged if this is never called.
        animatorDuration = (int) (1.5 * durationTime);
        return this;
    }

    public void startAnimator() {
        animatorEnd = false;
        percentAnimator.setDuration(animatorDuration);
        // A null interpolator gives linear timing.
        percentAnimator.setInterpolator(null);
        percentAnimator.setStartDelay(delayTime);
        // The one from an earlier start is dropped, so each frame runs a single check.
        percentAnimator.removeAllUpdateListeners();
        percentAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Covers a stop asked for while isRunning was still false, such as during the
                // start delay. In that case cancelAnimator only set the flag, so the first frame
                // cancels the animation and resets percent to 0.
                if (animatorEnd) {
                    animation.cancel();
                    svgView.setPercent(0);
                }
            }
        });
        percentAnimator.start();
    }


    public boolean animatorIsRunning() {
        return percentAnimator.isRunning();
    }

    public void cancelAnimator() {
        if (percentAnimator.isRunning()) {
            percentAnimator.cancel();
        }
        // The flag is set even when nothing was running, so a start still in its delay is stopped
        // on its first frame; startAnimator clears it.
        animatorEnd = true;
    }


}
