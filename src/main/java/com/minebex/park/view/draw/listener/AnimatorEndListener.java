package com.minebex.park.view.draw.listener;

/**
 * 描述:  动画结束回调
 * 包名:   com.minebex.park.view.draw.listener
 */
public interface AnimatorEndListener {
    /**
     * 动画结束
     */
    void animatorEnd();
}
