/*
 * Animates an SVG drawing one stroke group at a time. renderSvg loads a resource into svgPack and
 * shows its cached bitmap. Each startDraw call then moves pathPackIndex to the next PathPack,
 * waits 500 ms and starts a shared PercentAnimatorBuilder, while setPercent turns a progress value
 * into the partly drawn path through drawBessel. onDraw paints the current group's finished
 * sub-paths, the growing one and a tilted pen image at its tip. Registered SvgActionListeners hear
 * when a group starts or finishes, when all groups are done and when no resource was given.
 */
package com.minebex.park.view.draw;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.minebex.park.R;
import com.minebex.park.view.draw.listener.AnimatorEndListener;
import com.minebex.park.view.draw.listener.SvgActionListener;

import java.util.HashSet;
import java.util.Set;

/**
 * 描述:  涂鸦主布局
 * 包名:   com.minebex.park.view.draw
 */
public class SvgView extends View {
    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 当前需要一开始加载到Canvnas的PathPack下标
     */
    public int pathPackIndex;

    /**
     * Created once in init and reloaded in place by renderSvg, so listeners and size settings
     * survive a new drawing.
     */
    public SvgPack svgPack;

    /**
     * Partial stroke rebuilt by drawBessel on every setPercent; onDraw paints it after the
     * sub-paths already finished.
     */
    private Path path;

    /**
     * Progress of the current step as a fraction of the pack's total length; onDraw shows the pen
     * only when it is neither 0 nor 1, and paints no strokes at exactly 1.
     */
    private float percent;

    /**
     * A HashSet, so registering the same listener twice still notifies it once per event.
     */
    public Set<SvgActionListener> svgActionListeners;

    public AnimatorEndListener animatorEndListener;

    /**
     * Index, inside the current PathPack, of the bean being cut; onDraw draws every bean below it
     * whole.
     */
    private int pathSize;

    /**
     * Pen tip written by drawBessel and read by onDraw to place and rotate the pen image.
     */
    private float[] mPos;

    /**
     * While true, onDraw shows the cached bitmap of the whole drawing; the next startDraw clears
     * it and restarts at pack 0.
     */
    private boolean renderSvg;
    /**
     * 画图是否完成
     */
    private boolean drawFinish;

    /**
     * Set only by renderSvg; until then onDraw paints nothing.
     */
    private boolean svgInit;

    /**
     * True when renderSvg got null; startDraw then only reports onRenderFail.
     */
    private boolean noSvgRes;

    private ValueAnimator valueAnimator;

    /**
     * Created lazily by getPathAnimator and reused by every step, so one cancelAnimator call stops
     * whichever stroke is running.
     */
    private PercentAnimatorBuilder percentAnimatorBuilder;

    private Bitmap bitmap;

    private Rect rect;

    private RectF rectF;

    /**
     * Half the pen image width, used to centre the image horizontally on the tip.
     */
    private int binaryBitmapWidth;


    public SvgView(Context context) {
        this(context, null);
    }

    public SvgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SvgView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init();


    }

    private void init() {
        renderSvg = true;
        drawFinish = false;
        svgInit = false;
        noSvgRes = false;

        svgPack = new SvgPack();
        svgActionListeners = new HashSet<>();

        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.svg_line_stroke_color));
        paint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.svg_line_stroke_width));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);


        //animatorEndListener监听
        animatorEndListener = new AnimatorEndListener() {
            @Override
            public void animatorEnd() {
                // With percent 0, drawBessel builds an empty path, so nothing of the step just
                // animated stays on screen until the next step starts.
                setPercent(0);
                for (SvgActionListener svgActionListener : svgActionListeners) {
                    // Reports the index of the step that just ended, because pathPackIndex changes
                    // only inside startDraw.
                    svgActionListener.onDrawStepComplete(svgPack.getList(), pathPackIndex);
                }
            }
        };
        //画笔图片
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hightlighter_draw);
        binaryBitmapWidth = bitmap.getWidth() / 2;
        mPos = new float[2];
        rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        rectF = new RectF();

    }

    /**
     * 渲染svg
     *
     * @param svgRes svg本地res
     */
    public void renderSvg(String svgRes) {

        if (svgRes != null) {
            svgPack.initSvg(getContext(), svgRes);
            svgPack.render();
            noSvgRes = false;

        } else {
            noSvgRes = true;
        }
        //重置下标
        pathPackIndex = 0;
        pathSize = 0;
        renderSvg = true;
        drawFinish = false;
        svgInit = true;

        // post queues the invalidate on the view's message queue, so the redraw happens on the UI
        // thread even when this is called from elsewhere.
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });

    }

    /**
     * 渲染svg
     * 绘制下一个Path
     *
     * @param isAutoDraw 自动绘制
     * @return 是否绘制成功
     */
    public boolean startDraw(boolean isAutoDraw) {
        if (noSvgRes) {
            for (SvgActionListener svgActionListener : svgActionListeners) {
                svgActionListener.onRenderFail();
            }
            // Returns true even though nothing is drawn, so callers must rely on onRenderFail to
            // detect this case.
            return true;
        }
        if (isAutoDraw) {
            for (SvgActionListener svgActionListener : svgActionListeners) {
                svgActionListener.onInit();
            }
            // An automatic start goes back to the bitmap state, so the branch below restarts at
            // pack 0 even midway through a drawing.
            renderSvg = true;
            drawFinish = false;
        }
        if (renderSvg) {
            pathPackIndex = 0;
            renderSvg = false;
            Log.i("zhz_log", "0");

        } else {
            // With 3 packs: the first call animates pack 0, the next two report 0 then 1 and
            // animate 1 then 2, the fourth sees 2 >= 2 and finishes, and any later call returns
            // false.
            if (pathPackIndex >= svgPack.getListSize() - 1) {//全部绘制完成
                if (drawFinish) {
                    Log.i("zhz_log", "2");
                    return false;
                } else {
                    Log.i("zhz_log", "3");
                    drawFinish = true;
                    if (!getPathAnimator().animatorIsRunning()) {
                        if (valueAnimator != null && valueAnimator.isRunning()) {

                        }
                    }
                    if (getPathAnimator().animatorIsRunning()) {
                        getPathAnimator().cancelAnimator();
                    }
                    if (valueAnimator != null && valueAnimator.isRunning()) {
                        valueAnimator.cancel();
                    }

                    //绘制结束
                    for (SvgActionListener svgActionListener : svgActionListeners) {
                        // The last pack's step start is reported together with completion, since
                        // no further stroke animation begins for it.
                        svgActionListener.onDrawStepStart(svgPack.getList(), pathPackIndex);
                        svgActionListener.onDrawingComplete();
                    }

                    return true;
                }
            }
            Log.i("zhz_log", "1");
            // Both the delay and the stroke of the previous step are stopped, so an early tap
            // skips the rest of that stroke instead of overlapping it.
            if (getPathAnimator().animatorIsRunning() || (valueAnimator != null && valueAnimator.isRunning())) {


                if (getPathAnimator().animatorIsRunning()) {
                    getPathAnimator().cancelAnimator();
                }
                if (valueAnimator != null && valueAnimator.isRunning()) {
                    valueAnimator.cancel();
                }
            }
            for (SvgActionListener svgActionListener : svgActionListeners) {
                svgActionListener.onDrawStepStart(svgPack.getList(), pathPackIndex);
            }
            pathPackIndex++;
        }
        startDrawingAnim();
        return true;
    }

    /**
     * 开启在画图
     */
    private void startDrawingAnim() {
        PathPack pathPack = svgPack.getPathPack(pathPackIndex);
        if (pathPack != null) {
            float endX;
            float endY;
            float startX;
            float startY;

            float[] mPos = new float[2];
            // Seeds the box with the first point of the first bean, so both ends start equal.
            pathPack.getPathPackBean(0).pathMeasure.getPosTan(0, mPos, null);
            endX = mPos[0];
            endY = mPos[1];
            startX = mPos[0];
            startY = mPos[1];

            // Samples every bean at each unit of its length; the else-if is enough because the
            // minimum never exceeds the maximum, so a point cannot widen both sides.
            for (int i = 0; i < pathPack.getListSize(); i++) {
                for (float j = 0; j < pathPack.getPathPackBean(i).length; j += 1) {
                    pathPack.getPathPackBean(i).pathMeasure.getPosTan(j, mPos, null);

                    if (startX > mPos[0]) {
                        startX = mPos[0];
                    } else if (endX < mPos[0]) {
                        endX = mPos[0];
                    }
                    if (startY > mPos[1]) {
                        startY = mPos[1];

                    } else if (endY < mPos[1]) {
                        endY = mPos[1];
                    }
                }
            }


            // A fresh 500 ms animator replaces the field each step and serves only as a delay. Its
            // end starts the stroke animation, unless it was cancelled.
            valueAnimator = ValueAnimator.ofFloat(0, 1);
            valueAnimator.addListener(new Animator.AnimatorListener() {
                private boolean cancelled;

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        startAnimation();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.setDuration(500);

            valueAnimator.start();
        }
    }


    /**
     * 开始绘制动画
     */
    private void startAnimation() {
        // Duration is the square root of parent scale times pack length, cut to an int before the
        // multiply; scale 1 and length 500 give sqrt 22.36, then 22 times 60, so 1320 ms.
        getPathAnimator()
                .setListener(animatorEndListener)
                .setDelayTime(100)
                .setDurationTime((int) Math.sqrt(((View) getParent()).getScaleY() * ((PathPack) svgPack.getList().get(pathPackIndex)).getLength()) * 60)
                .startAnimator();

    }

    private PercentAnimatorBuilder getPathAnimator() {
        if (percentAnimatorBuilder == null) {
            percentAnimatorBuilder = new PercentAnimatorBuilder(this);
        }
        return percentAnimatorBuilder;
    }


    /**
     * 设置宽高
     *
     * @param width
     * @param height
     */
    public void setWidthHeight(int width, int height) {
        svgPack.setWidth(width);
        svgPack.setHeight(height);
    }

    /**
     * 设置Listener
     *
     * @param svgActionListener
     */
    public void setInterface(SvgActionListener svgActionListener) {
        svgActionListeners.add(svgActionListener);
    }

    /**
     * 设置百分比
     *
     * @param percent
     */
    public void setPercent(float percent) {
        this.percent = percent;
        drawBessel();
        invalidate();
    }

    /**
     * 画图 每时每刻都返回一个Path
     */
    private void drawBessel() {
        PathPack pathPack = svgPack.getPathPack(pathPackIndex);
        if (pathPack != null) {

            // Example: beans of length 100, 50 and 80 at percent 0.5 give 115 to draw.
            float pathLength = pathPack.getLength() * percent; //总共绘制的长度

            pathSize = -1;

            //重置路径
            path = new Path();
            path.rewind();

            float tempLength = 0;


            // Subtracts whole bean lengths until the remainder fits in a bean or the last bean is
            // reached; for 115 the first pass keeps bean 0 (115 > 100), the second lands on bean 1
            // with 15 left.
            do {
                pathSize = pathSize + 1;
                pathLength = pathLength - tempLength;
                tempLength = pathPack.getPathLength(pathSize);

            } while (!(pathLength <= tempLength) && !(pathSize >= pathPack.getListSize() - 1));


            // Copies the first pathLength units of that bean into path, beginning with a moveTo.
            pathPack.getPathPackBean(pathSize).pathMeasure.getSegment(0, pathLength, path, true);//path被赋值
            pathPack.getPathPackBean(pathSize).pathMeasure.getPosTan(pathLength, mPos, null); //最后一个点的坐标
            // The no-op line keeps a path produced by getSegment visible on hardware-accelerated
            // canvases of older Android releases.
            path.rLineTo(0, 0);

        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (svgInit) {
            if (!noSvgRes) {


                if (renderSvg) {//一开始绘制缓存图片
                    // The stroke colour is passed so the cached image matches the animated
                    // strokes.
                    canvas.drawBitmap(svgPack.getBitmap(paint.getColor()), 0, 0, null);
                } else {
                    if (percent != 1) {
                        try {
                            // Earlier beans of the current pack are drawn whole; pathSize was set
                            // by the last drawBessel.
                            for (int i = 0; i < pathSize; i++) {
                                //绘制已经绘制完成的Path   ok
                                canvas.drawPath(svgPack.getPathPack(pathPackIndex).getPathPackBean(i).path, paint);
                            }
                            //绘制正在绘制的Path  ok
                            canvas.drawPath(path, paint);
                            //绘制画笔" ✨"
                            if (percent != 0) {
                                canvas.save();
                                float upDowmRatio = 45.0f;
                                //以画笔位置为中心旋转画布
                                canvas.rotate(-90.0f - (getHeight() / 2 - ((View) getParent()).getScaleY() * (getHeight() / 2  - ((View) getParent()).getTranslationY() / ((View) getParent()).getScaleY()  - mPos[1])) / getHeight() * upDowmRatio, mPos[0], mPos[1]);
                                //画笔图片的缩放比例
                                float penScale=1.14f-((View)getParent()).getScaleY() *0.14f;
                                // The image is centred on the tip horizontally and hangs below it
                                // before the rotation is applied.
                                rectF.set(mPos[0] - binaryBitmapWidth * penScale, mPos[1], mPos[0] + binaryBitmapWidth * penScale, mPos[1] + bitmap.getHeight()*penScale);
                                canvas.drawBitmap(bitmap, rect, rectF, null);
                                canvas.restore();
                            }
                        } catch (Exception e) {

                        }

                    }
                }
            }
        }

    }
}
