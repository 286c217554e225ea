/*
 * A linear layout manager whose smooth scrolls end with the target item centred in the list,
 * instead of merely brought into view.
 */
package com.minebex.park.view.layoutManager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 平滑滚动时把目标条目滚到列表中间。
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Moves the item's centre onto the list's centre.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the offset that moves the item's midpoint onto the box's midpoint, ignoring
            // snapPreference. For a box of 0..1000 and an item at 100..300, this gives 500 - 200 =
            // 300, a move of 300 pixels toward the end.
            return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
        }
    }
}
