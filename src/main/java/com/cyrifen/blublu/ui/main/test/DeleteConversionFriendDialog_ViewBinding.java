/*
 * Wires DeleteConversionFriendDialog's views after inflation: the constructor finds each required
 * view in source by id, casts it into the dialog's field, and attaches debounced click listeners
 * that forward to deleteCancelClick and deleteSureClick. The two button views are kept so unbind
 * can remove those listeners, and unbind nulls every field and the target, which makes a second
 * unbind fail.
 */
package com.cyrifen.blublu.ui.main.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.ShapeButton;
import com.cyrifen.blublu.widget.blurview.BlurView;

public class DeleteConversionFriendDialog_ViewBinding<T extends DeleteConversionFriendDialog> implements Unbinder {
  protected T target;

  private View btnNegView;

  private View btnPosView;

  @UiThread
  public DeleteConversionFriendDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txtMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_neg, "field 'btn_neg' and method 'deleteCancelClick'");
    target.btn_neg = Utils.castView(view, R.id.btn_neg, "field 'btn_neg'", ShapeButton.class);
    // Kept only so unbind can detach this button's listener.
    btnNegView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteCancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pos, "field 'btn_pos' and method 'deleteSureClick'");
    target.btn_pos = Utils.castView(view, R.id.btn_pos, "field 'btn_pos'", ShapeButton.class);
    btnPosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteSureClick();
      }
    });
    target.lLayoutBg = Utils.findRequiredViewAsType(source, R.id.lLayout_bg, "field 'lLayoutBg'", RelativeLayout.class);
    target.btnNegLayout = Utils.findRequiredViewAsType(source, R.id.btn_neg_layout, "field 'btnNegLayout'", LinearLayout.class);
    target.blurView = Utils.findRequiredViewAsType(source, R.id.blur_view, "field 'blurView'", BlurView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.txtTitle = null;
    target.txtMsg = null;
    target.btn_neg = null;
    target.btn_pos = null;
    target.lLayoutBg = null;
    target.btnNegLayout = null;
    target.blurView = null;

    // Removing the listeners stops clicks from reaching a dialog whose view fields are now null.
    btnNegView.setOnClickListener(null);
    btnNegView = null;
    btnPosView.setOnClickListener(null);
    btnPosView = null;

    this.target = null;
  }
}
