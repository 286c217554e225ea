/*
 * Assigns the holder's itemImg field from the item_puzzleone_img view inside the row, and clears
 * it again on unbind.
 */
package com.minebex.park.ui.puzzleone.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minebex.park.R;

public class PuzzleOneViewHolder_ViewBinding implements Unbinder {
  private PuzzleOneViewHolder target;

  public PuzzleOneViewHolder_ViewBinding(PuzzleOneViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with that id or it isn't an ImageView.
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.item_puzzleone_img, "field 'itemImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PuzzleOneViewHolder target = this.target;
    // Bindings can be released only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImg = null;
  }
}
