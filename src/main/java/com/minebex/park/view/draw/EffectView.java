/*
 * Redraws the strokes that an SVG animation has reached, acting as the listener the SVG view
 * reports to. Each step callback stores the list of PathPack strokes and the current index,
 * records whether that stroke has just started or finished, and invalidates. onDraw then strokes
 * every PathPack up to and including that index. It gives the current stroke a different colour
 * once that stroke is complete. init must run before the first step callback, because it creates
 * the paint that onDraw uses.
 */
package com.minebex.park.view.draw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.minebex.park.R;
import com.minebex.park.view.draw.listener.SvgActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：动画两种状态 绘制 停止绘制
 */
public class EffectView extends View implements SvgActionListener {
    /**
     * Untyped list of PathPack items supplied by the callbacks; onDraw casts each element.
     */
    private List list;
    //效果进行状态
    private boolean notReady = true;
    //画笔
    private Paint paint;
    //平面 承载bimap
    private Bitmap bitmap;
    //画布
    private Canvas canvas;
    //当前笔画索引
    private int currentPathPackIndex;
    //是否开始绘制
    private boolean startDraw = false;

    public EffectView(Context context) {
        this(context, null);
    }

    public EffectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 监听布局完成
     * @param width
     * @param height
     */
    public void init(int width, int height) {
        // Bitmap.createBitmap throws when either size is zero or negative, so init needs the
        // laid-out size.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.effect_line_stroke_color));
        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.svg_line_stroke_width));
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onInit() {
        //init流程
        startDraw = false;

        notReady = false;
        // An empty list makes the next draw skip all strokes.
        list = new ArrayList();
        currentPathPackIndex = 0;

        invalidate();
    }

    @Override
    public void onDrawStepStart(List list, int currentPathPackIndex) {
        startDraw = true;

        notReady = false;
        this.list = list;
        this.currentPathPackIndex = currentPathPackIndex;

        invalidate();
    }

    @Override
    public void onDrawStepComplete(List list, int currentPathPackIndex) {
        //每次绘制完毕subPath之后invalidate
        startDraw = false;

        notReady = false;
        this.list = list;
        this.currentPathPackIndex = currentPathPackIndex;


        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {


        //未初始化前不绘制
        if (notReady) return;
        //subPath未添加进List或List未初始化之前不绘制笔画
        if (null != list && list.size() > 0) {

            //重绘 已经绘制过的笔画
            for (int i = 0; i < currentPathPackIndex + 1 ; i++) {

                PathPack pathPack = (PathPack) list.get(i);

                // 当上一个笔画绘制完毕后 更新画笔颜色
                if (i == currentPathPackIndex && !startDraw) {
                    paint.setColor(getResources().getColor(R.color.svg_line_stroke_color));
                }else{
                    paint.setColor(getResources().getColor(R.color.effect_line_stroke_color));
                }

                // 绘制当前步骤的笔画
                for (int j = 0; j < pathPack.getListSize(); j++) {
                    canvas.drawPath(pathPack.getPathPackBean(j).path, paint);
                }

            }
        }

        // 画布 提交
        canvas.drawBitmap(bitmap, 0, 0, null);
    }


    @Override
    public void onRenderFail() {

    }

    @Override
    public void onDrawingComplete() {
        //动画绘制完毕
    }

}
