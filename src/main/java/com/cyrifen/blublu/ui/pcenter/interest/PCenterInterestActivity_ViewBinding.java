/*
 * Binds the interest screen's views to fields of a PCenterInterestActivity and sends clicks back
 * to it. The constructor looks up each view by id in the source view and casts it to the field's
 * type. For the clear, edit and change controls it also keeps the view and installs a debouncing
 * listener that calls target.onClick. unbind must follow construction and can run once: it nulls
 * the activity's fields, detaches the three listeners and drops the target, so a second call
 * throws.
 */
package com.cyrifen.blublu.ui.pcenter.interest;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telviza.widget.flowlayout.FlowLayout;
import com.telviza.widget.flowlayout.FlowLayoutExpand;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class PCenterInterestActivity_ViewBinding<T extends PCenterInterestActivity> implements Unbinder {
  protected T target;

  private View imgClearView;

  private View tvEditView;

  private View btnChangeView;

  /**
   * Each findRequired call throws if its id is missing from source or the view has the wrong type,
   * so the layout must contain all ten ids.
   */
  public PCenterInterestActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etSchoolName = Utils.findRequiredViewAsType(source, R.id.et_school_name, "field 'etSchoolName'", EditText.class);
    View view;
    // The lookup message names both the field and the onClick method because this view serves
    // both.
    view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onClick'");
    target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageView.class);
    // The view is kept in a field so that unbind can later remove its listener.
    imgClearView = view;
    // DebouncingOnClickListener ignores a repeat click that comes in quick succession, and all
    // three controls forward to the same target.onClick with the clicked view v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.flowMy = Utils.findRequiredViewAsType(source, R.id.flow_my, "field 'flowMy'", FlowLayoutExpand.class);
    target.flowPopular = Utils.findRequiredViewAsType(source, R.id.flow_popular, "field 'flowPopular'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onClick'");
    target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", PressTranslateButton.class);
    btnChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutPopular = Utils.findRequiredViewAsType(source, R.id.layout_popular, "field 'layoutPopular'", LinearLayout.class);
    target.flowSearch = Utils.findRequiredViewAsType(source, R.id.flow_search, "field 'flowSearch'", FlowLayout.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    target.hint_text=Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hint_text'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails with IllegalStateException
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSchoolName = null;
    target.imgClear = null;
    target.tvEdit = null;
    target.flowMy = null;
    target.flowPopular = null;
    target.btnChange = null;
    target.layoutPopular = null;
    target.flowSearch = null;
    target.layoutSearch = null;
    target.hint_text=null;

    // Listeners are cleared before the view references are dropped, so the views stop holding
    // anonymous listeners that point at the activity.
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;

    this.target = null;
  }
}
