/*
 * Shows an image whose measured size keeps a fixed width-to-height ratio. The constructor picks
 * the ratio from the separate width and height attributes, then from a "w:h" string, and otherwise
 * keeps 16:9. onMeasure then takes one measured side and derives the other from it, according to
 * the orientation.
 */
package com.minebex.park.view.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.minebex.park.R;

/**
 * 描述: 比例图
 */
public class AspectRatioImageView extends AppCompatImageView {
    /**
     * 横向
     */
    public static final int HORIZONTAL = 0;
    /**
     * 纵向
     */
    public static final int VERTICAL = 1;

    private String aspect_ratio; //比例
    private int orientation; // 朝向
    /**
     * Defaults stay in force unless valid attributes replace them.
     */
    private int ratio_width = 16; //初始的比例（宽度）
    private int ratio_height = 9; //初始的比例（高度）


    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AspectRatio);
        // 比例宽度
        int ratio_width = array.hasValue(R.styleable.AspectRatio_aspect_ratio_width)
                ? array.getInteger(R.styleable.AspectRatio_aspect_ratio_width, 16) : 0;
        //比例高度
        int ratio_height = array.hasValue(R.styleable.AspectRatio_aspect_ratio_height)
                ? array.getInteger(R.styleable.AspectRatio_aspect_ratio_height, 9) : 0;
        //描述
        if (array.hasValue(R.styleable.AspectRatio_aspect_ratio)) {
            aspect_ratio = array.getString(R.styleable.AspectRatio_aspect_ratio);
        }

        // Both numbers must be present and positive; a missing one reads as 0, so giving only one
        // falls through to the string.
        if (ratio_width > 0 && ratio_height > 0) {
            this.ratio_width = ratio_width;
            this.ratio_height = ratio_height;
            // parse the aspect ratio String
        } else if (!TextUtils.isEmpty(aspect_ratio)) {
            try {
                // "4:3" gives 4 and 3; a string without a colon, with non-numbers or with a
                // non-positive part leaves the defaults unchanged.
                String[] t = aspect_ratio.split(":");
                int w = Integer.parseInt(t[0]);
                int h = Integer.parseInt(t[1]);

                if (w > 0 && h > 0) {
                    this.ratio_width = w;
                    this.ratio_height = h;
                }
            } catch (Exception e) {
            }
        }


        //朝向
        if (array.hasValue(R.styleable.AspectRatio_aspect_orientation)) {
            // Any value other than HORIZONTAL is treated as vertical in onMeasure.
            orientation = array.getInt(R.styleable.AspectRatio_aspect_orientation, HORIZONTAL);
        }
        array.recycle();

    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only the sizes are used, whatever the spec modes are, and they replace the result of
        // super.onMeasure.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        if (orientation == HORIZONTAL) {
            // Integer division rounds down: width 1080 at 16:9 gives 9720 / 16, so 607.
            h = w * ratio_height / ratio_width;
        } else {
            w = h * ratio_width / ratio_height;
        }
        setMeasuredDimension(w, h);


    }

}
