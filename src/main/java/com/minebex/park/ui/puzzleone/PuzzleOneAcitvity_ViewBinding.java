/*
 * Binds PuzzleOneAcitvity's view fields to their views by id, wires the back arrow to
 * onBackClicked, and undoes all of this in unbind. The constructor looks up every view in the
 * given source and fails with a message naming the field when an id is missing or has the wrong
 * type. unbind nulls each field and detaches the click listener, so the activity's views can be
 * released. One binding object serves one bind and one unbind.
 */
package com.minebex.park.ui.puzzleone;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.minebex.park.R;

public class PuzzleOneAcitvity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null once unbind has run, which is how a second unbind is detected.
   */
  private PuzzleOneAcitvity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View commonReturnView;

  @UiThread
  public PuzzleOneAcitvity_ViewBinding(PuzzleOneAcitvity target) {
    // Without an explicit root, views are looked up from the activity window's whole decor view,
    // so setContentView must already have been called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PuzzleOneAcitvity_ViewBinding(final PuzzleOneAcitvity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and the quoted text names the
    // field in that error.
    target.debrisLay = Utils.findRequiredView(source, R.id.pauzzleone_debris_lay, "field 'debrisLay'");
    // The AsType variants also cast the view and fail if it is not of the expected class.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.pauzzleone_radio_group, "field 'radioGroup'", RadioGroup.class);
    target.nineRadioButton = Utils.findRequiredViewAsType(source, R.id.pauzzleone_nine_radio, "field 'nineRadioButton'", RadioButton.class);
    target.fourRadioButton = Utils.findRequiredViewAsType(source, R.id.pauzzleone_four_radio, "field 'fourRadioButton'", RadioButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pauzzleone_debris_recycle, "field 'recyclerView'", RecyclerView.class);
    target.puzzleLay = Utils.findRequiredView(source, R.id.pauzzleone_puzzle_lay, "field 'puzzleLay'");
    // The nine result cells are bound one by one, finalImage0 to finalImage8.
    target.finalImage0 = Utils.findRequiredViewAsType(source, R.id.finalImage0, "field 'finalImage0'", ImageView.class);
    target.finalImage1 = Utils.findRequiredViewAsType(source, R.id.finalImage1, "field 'finalImage1'", ImageView.class);
    target.finalImage2 = Utils.findRequiredViewAsType(source, R.id.finalImage2, "field 'finalImage2'", ImageView.class);
    target.finalImage3 = Utils.findRequiredViewAsType(source, R.id.finalImage3, "field 'finalImage3'", ImageView.class);
    target.finalImage4 = Utils.findRequiredViewAsType(source, R.id.finalImage4, "field 'finalImage4'", ImageView.class);
    target.finalImage5 = Utils.findRequiredViewAsType(source, R.id.finalImage5, "field 'finalImage5'", ImageView.class);
    target.finalImage6 = Utils.findRequiredViewAsType(source, R.id.finalImage6, "field 'finalImage6'", ImageView.class);
    target.finalImage7 = Utils.findRequiredViewAsType(source, R.id.finalImage7, "field 'finalImage7'", ImageView.class);
    target.finalImage8 = Utils.findRequiredViewAsType(source, R.id.finalImage8, "field 'finalImage8'", ImageView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.pauzzleone_lottie, "field 'animationView'", LottieAnimationView.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.puzzleone_switch, "field 'toggleButton'", ToggleButton.class);
    target.mainLay = Utils.findRequiredView(source, R.id.puzzle_main_lay, "field 'mainLay'");
    target.puzzleZoomLay = Utils.findRequiredViewAsType(source, R.id.puzzle_zoom_lay, "field 'puzzleZoomLay'", FrameLayout.class);
    target.zoomImg = Utils.findRequiredViewAsType(source, R.id.puzzleone_zoom_img, "field 'zoomImg'", ImageView.class);
    target.zoomTxtView = Utils.findRequiredViewAsType(source, R.id.puzzleone_zoom_tip, "field 'zoomTxtView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_return_iv, "method 'onBackClicked'");
    commonReturnView = view;
    // ButterKnife's debouncing listener ignores further debounced clicks until its shared enabled
    // flag is reset on the main thread, so a double tap runs onBackClicked once.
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
    PuzzleOneAcitvity target = this.target;
    // Clearing target first makes a repeated unbind fail here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.debrisLay = null;
    target.radioGroup = null;
    target.nineRadioButton = null;
    target.fourRadioButton = null;
    target.recyclerView = null;
    target.puzzleLay = null;
    target.finalImage0 = null;
    target.finalImage1 = null;
    target.finalImage2 = null;
    target.finalImage3 = null;
    target.finalImage4 = null;
    target.finalImage5 = null;
    target.finalImage6 = null;
    target.finalImage7 = null;
    target.finalImage8 = null;
    target.animationView = null;
    target.toggleButton = null;
    target.mainLay = null;
    target.puzzleZoomLay = null;
    target.zoomImg = null;
    target.zoomTxtView = null;

    // Removing the listener drops the reference to the activity that the view holds through it.
    commonReturnView.setOnClickListener(null);
    commonReturnView = null;
  }
}
