package com.minebex.park.view.layoutManager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager whose horizontal scrolling can be switched off, e.g. while an item is
 * dragged.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollHorizontal = true;

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScrollHorizontal(boolean scrollHorizontal) {
        isScrollHorizontal = scrollHorizontal;
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollHorizontal && super.canScrollHorizontally();
    }
}
