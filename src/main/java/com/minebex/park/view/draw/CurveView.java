/*
 * Draws a grid of evenly spaced horizontal and vertical lines across the whole view. The spacing,
 * line colour and stroke width are read from resources once, at construction. The size comes
 * straight from the measure specs, and onDraw strokes one line per step of the spacing along each
 * axis.
 */
package com.minebex.park.view.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.minebex.park.R;

public class CurveView extends View {
    private Paint paint;

    //坐标系 宽高
    private int width, height;
    //画曲线的分割线宽高
    private int curveDividerRange;

    public CurveView(Context context) {
        this(context, null);
    }

    public CurveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Grid spacing in pixels; it must be above zero for either loop in drawFrame to advance.
        curveDividerRange = getResources().getDimensionPixelSize(R.dimen.curve_divider_range);

        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.curve_line_stroke_color));
        paint.setStrokeWidth(getResources().getDimension(R.dimen.curve_divider_line));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Spec sizes are used whatever the mode, so under wrap_content the view takes the full
        // size its parent offers.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawFrame(canvas);
    }


    /**
     * Lines start at 0 and include the far edge only when it falls on a multiple of the spacing;
     * e.g. a height of 100 with spacing 30 gives horizontal lines at 0, 30, 60 and 90.
     */
    private void drawFrame(Canvas canvas) {
        // 横向
        for (int i = 0; i <= height; i += curveDividerRange) {
            // 绘制一条直线 从左到右
            canvas.drawLine(0, i, width, i, paint);
        }

        // 纵向
        for (int i = 0; i <= width; i += curveDividerRange) {
            // 绘制一条直线 从上到下
            canvas.drawLine(i, 0, i, height, paint);
        }
    }
}
