/*
 * Assigns AlbumActivity's title and list fields from topbar_title and album_list, and attaches a
 * debounced click listener to topbar_left_action_frame that calls onBackClicked. unbind clears
 * both fields and detaches that listener, after which the binding can't be used again.
 */
package com.minebex.park.ui.video.album;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minebex.park.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View topbarLeftActionView;

  @UiThread
  public AlbumActivity_ViewBinding(AlbumActivity target) {
    // Looks views up in the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlbumActivity_ViewBinding(final AlbumActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.topbar_title, "field 'titleView'", TextView.class);
    // Each required lookup throws if the id is missing or the view has the wrong type.
    target.albumRecyclerView = Utils.findRequiredViewAsType(source, R.id.album_list, "field 'albumRecyclerView'", RecyclerView.class);
    View view;
    // The click target needs no particular type, so a plain required lookup is used.
    view = Utils.findRequiredView(source, R.id.topbar_left_action_frame, "method 'onBackClicked'");
    topbarLeftActionView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps triggers onBackClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.albumRecyclerView = null;

    // Detaching the listener stops taps after unbind from reaching the released activity.
    topbarLeftActionView.setOnClickListener(null);
    topbarLeftActionView = null;
  }
}
