/*
 * Connects the label list activity to its layout. The constructor finds the four view fields,
 * throwing if any is missing or of the wrong type. It also gives three click targets debouncing
 * listeners that all call the activity's onClick. unbind clears the fields and listeners and drops
 * the target, so a second unbind throws.
 */
package com.cyrifen.blublu.ui.contact.label;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telviza.widget.pullrefresh.PtrClassicFrameLayout;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class LabelListNewActivity_ViewBinding<T extends LabelListNewActivity> implements Unbinder {
  protected T target;

  private View viewNoDataBtn;

  private View viewBack;

  private View viewNewLabel;

  public LabelListNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description is only used in the exception message when the view is missing or of
    // another type.
    target.label_list = Utils.findRequiredViewAsType(source, R.id.label_list, "field 'label_list'", RecyclerView.class);
    target.label_layout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'label_layout'", PtrClassicFrameLayout.class);
    // The no-data button is both a field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.label_layout_no_data_btn, "field 'labelNoDataBtn' and method 'onClick'");
    target.labelNoDataBtn = Utils.castView(view, R.id.label_layout_no_data_btn, "field 'labelNoDataBtn'", PressTranslateButton.class);
    viewNoDataBtn = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.labelNoneLayout = Utils.findRequiredViewAsType(source, R.id.label_layout_no_data, "field 'labelNoneLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lable_list_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lable_list_new_lable, "method 'onClick'");
    viewNewLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.label_list = null;
    target.label_layout = null;
    target.labelNoDataBtn = null;
    target.labelNoneLayout = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    viewNoDataBtn.setOnClickListener(null);
    viewNoDataBtn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNewLabel.setOnClickListener(null);
    viewNewLabel = null;

    this.target = null;
  }
}
