/*
 * Pads the first item on the left and the last item on the right by the space a card leaves when
 * centred on screen, computing that space once in the constructor from the screen size.
 */
package com.minebex.park.view.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minebex.park.util.ScreenUtils;

public class GalleryItemDecoration extends RecyclerView.ItemDecoration {

    private Context mContext;
    /**
     * Side margin in pixels; it goes negative if the computed card is wider than the screen.
     */
    int intervalValue;

    public GalleryItemDecoration(Context mContext) {
        this.mContext = mContext;
        int cardHeight = ScreenUtils.getScreenHeight(mContext) - 2 * ScreenUtils.dp2px(mContext, 35.0F);
        // card width follows a fixed 504:379 aspect ratio
        int cardWidth = cardHeight * 504 / 379;
        // With a 1920x1080 screen and 35dp as 105px, cardHeight is 870, cardWidth is 1156 and
        // padding is 382.
        int padding = (ScreenUtils.getScreenWidth(this.mContext) - cardWidth ) / 2;
        this.intervalValue = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int totalCount = parent.getAdapter().getItemCount();
        // Middle items get zero margins, which clears margins left on a recycled view that was
        // previously first or last.
        int left = 0; //定义间隔距离
        int right = 0;
        // With a single item, only the left margin is set because the else-if skips the last-item
        // case.
        if (itemPosition == 0) {
            left = intervalValue;
        }else if (itemPosition == totalCount - 1) {
            right = intervalValue;
        }
        // Spacing goes into the child's layout params rather than outRect, which the super call
        // sets to zero.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        params.setMargins(left, 0, right, 0);
        view.setLayoutParams(params);

        super.getItemOffsets(outRect, view, parent, state);
    }


}
