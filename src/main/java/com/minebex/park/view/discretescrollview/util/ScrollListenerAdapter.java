/*
 * Wraps a DiscreteScrollView.ScrollListener so it can be registered where a
 * ScrollStateChangeListener is expected. Only onScroll calls reach the wrapped listener, and
 * scroll start and end events are dropped.
 */
package com.minebex.park.view.discretescrollview.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.minebex.park.view.discretescrollview.DiscreteScrollView;

public class ScrollListenerAdapter<T extends RecyclerView.ViewHolder> implements DiscreteScrollView.ScrollStateChangeListener<T> {

    private DiscreteScrollView.ScrollListener<T> adaptee;

    public ScrollListenerAdapter(DiscreteScrollView.ScrollListener<T> adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable T currentHolder, @Nullable T newHolder) {
        adaptee.onScroll(scrollPosition, currentPosition, newPosition, currentHolder, newHolder);
    }

    /**
     * Start and end events are not passed on to the wrapped listener.
     */
    @Override
    public void onScrollStart(@NonNull T currentItemHolder, int adapterPosition) {

    }

    @Override
    public void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition) {

    }

    @Override
    public boolean equals(Object obj) {
        // Two adapters count as equal when their wrapped listeners are equal, so a new adapter
        // around the same listener matches an existing one.
        if (obj instanceof ScrollListenerAdapter) {
            return adaptee.equals(((ScrollListenerAdapter) obj).adaptee);
        }
        return super.equals(obj);
    }
}
