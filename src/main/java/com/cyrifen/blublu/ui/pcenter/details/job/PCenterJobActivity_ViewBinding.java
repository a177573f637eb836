/*
 * Binds the job screen's views into a PCenterJobActivity and sends clicks on the clear icon and
 * the done button to its onClick. The constructor looks up each view by id in the source view,
 * writes it into the activity's fields and keeps the two clickable views. unbind clears all of
 * that and can succeed only once, because it also clears target.
 */
package com.cyrifen.blublu.ui.pcenter.details.job;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class PCenterJobActivity_ViewBinding<T extends PCenterJobActivity> implements Unbinder {
  protected T target;

  private View viewImgClear;

  private View viewBtnDone;

  public PCenterJobActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the id is missing or the view has the wrong type; the quoted text is
    // the name used in that error.
    target.etJob = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_job, "field 'etJob'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
    target.imgClear = butterknife.internal.Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    viewImgClear = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap on done does not start two saves.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'onClick'");
    target.btnDone = butterknife.internal.Utils.castView(view, R.id.btn_done, "field 'btnDone'", PressTranslateButton.class);
    viewBtnDone = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etJob = null;
    target.imgClear = null;
    target.btnDone = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    viewImgClear.setOnClickListener(null);
    viewImgClear = null;
    viewBtnDone.setOnClickListener(null);
    viewBtnDone = null;

    this.target = null;
  }
}
