/*
 * Holds one list item's integer index and its bitmap; the adapter nulls the bitmap field once that
 * item is removed.
 */
package com.minebex.park.ui.puzzleone.adapter;

import android.graphics.Bitmap;

public class PuzzleAdapterModel {
    public int index;
    public Bitmap bitmap;

    public PuzzleAdapterModel(int index, Bitmap bitmap) {
        this.index = index;
        this.bitmap = bitmap;
    }
}
