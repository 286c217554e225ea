/*
 * Callback that adjusts one item view according to its float scroll position.
 */
package com.minebex.park.view.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
