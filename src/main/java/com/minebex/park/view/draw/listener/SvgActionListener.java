package com.minebex.park.view.draw.listener;

import java.util.List;

/**
 * 描述:  svg回调
 * 包名:   com.minebex.park.view.draw.listener
 */
public interface SvgActionListener {


    /**
     * 初始化准备结束
     */
    void onInit();

    /**
     * 开始绘图一笔
     *
     * @param list      path集合
     * @param pathIndex 当前绘图下标
     */
    void onDrawStepStart(List list, int pathIndex);

    /**
     * 绘图结束
     */
    void onDrawingComplete();

    /**
     * 绘制一笔完成
     *
     * @param list      path集合
     * @param pathIndex 当前绘图下标
     */
    void onDrawStepComplete(List list, int pathIndex);

    /**
     * This is called by startDraw when renderSvg was given no resource, and startDraw still
     * returns true.
     */
    void onRenderFail();
}
