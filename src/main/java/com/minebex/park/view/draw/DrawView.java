/*
 * Stacks three full-size layers: a grid (CurveView), an effect layer (EffectView) and the SVG
 * animation (SvgView). It wires them together once its first layout pass gives it a size. After
 * that pass, the effect layer gets a bitmap of the view's size and is set as the SVG view's
 * listener. On the next message-loop turn, the SVG named by svgResId is rendered if one was set,
 * so setSvgResId must be called before that turn.
 */
package com.minebex.park.view.draw;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.minebex.park.view.draw.listener.SvgActionListener;

public class DrawView extends FrameLayout {
    public EffectView effectView;
    public SvgView svgView;
    private CurveView curveView;
    private Handler mHandler;

    private String svgResId;

    private int width;
    private int height;


    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        initView();
        addLayoutListener();
    }

    private void initView() {
        // Child order is draw order, with the grid at the bottom and the SVG on top; clearing
        // existing children lets init run again without stacking duplicate layers.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        //上下顺序代表绘制顺序
        //坐标系 curveView
        curveView = new CurveView(getContext());
        //背景效果 effectView
        effectView = new EffectView(getContext());
        //svg动画 svgView
        svgView = new SvgView(getContext());
        //布局参数
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        effectView.setLayoutParams(layoutParams);
        svgView.setLayoutParams(layoutParams);
        //添加布局
        addView(curveView);
        addView(effectView);
        addView(svgView);
        //属性设置
        setTranslationX(0f);
        setTranslationY(0f);
        setScaleX(1f);
        setScaleY(1f);
    }


    private void addLayoutListener() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs only once, because the size is known only after layout; removing the
                // listener keeps later layouts from rebuilding the bitmap and rendering again.
                initSvg();
                //removeOnGlobalLayoutListener
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }


    /**
     * 初始化动画效果与svg动画
     */
    public void initSvg() {

        // Falls back to the laid-out size only when onMeasure has not stored a positive value.
        if (width <= 0) {
            width = getWidth();
        }

        if (height <= 0) {
            height = getHeight();
        }


        effectView.init(width, height);
        // setSvgActionListener goes through this same setInterface call on the SVG view.
        svgView.setInterface(effectView);
        svgView.setWidthHeight(width, height);

        mHandler = new Handler();
        // Rendering is posted, so it runs after the current layout callback returns; an empty or
        // unset svgResId skips it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(svgResId)) {
                    svgView.renderSvg(svgResId);
                }
            }
        });
    }

    /**
     * 获取自定义view宽高
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        // These spec sizes are the ones initSvg prefers over getWidth and getHeight.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(width, height);

    }


    /**
     * 设置svg资源id
     */
    public void setSvgResId(String svgResId) {
        this.svgResId = svgResId;
    }

    /**
     * 开始动画
     */
    public void startDraw(boolean yes) {
        svgView.startDraw(yes);
    }

    /**
     * 注册监听方法
     */
    public void setSvgActionListener(SvgActionListener svgActionListener) {
        svgView.setInterface(svgActionListener);
    }

}
