/*
 * Assigns the activity's mADSplashLayout field from the splash_container view, and clears it on
 * unbind.
 */
package com.minebex.park.ui.splash;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.minebex.park.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Searches the window's decor view, so it must run after setContentView or the required view
    // lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // Throws if there is no splash_container view or it isn't a RelativeLayout.
    target.mADSplashLayout = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mADSplashLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // Releasing twice throws, since the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mADSplashLayout = null;
  }
}
