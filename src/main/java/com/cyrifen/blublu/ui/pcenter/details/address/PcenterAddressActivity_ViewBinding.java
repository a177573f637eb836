/*
 * Connects the activity's layout to its fields and click handler. The constructor looks up each
 * required view by id and assigns the five view fields. It also attaches a debouncing listener to
 * the five clickable views, and each listener forwards every click to onClick. The clickable views
 * are kept in fields so unbind can detach their listeners, null the target's view fields and drop
 * the target.
 */
package com.cyrifen.blublu.ui.pcenter.details.address;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class PcenterAddressActivity_ViewBinding<T extends PcenterAddressActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  protected T target;

  /**
   * Holds the location button so unbind can remove its listener; the next four fields do the same
   * for the three clear icons and the done button.
   */
  private View view2131755313;

  private View view2131755320;

  private View view2131755322;

  private View view2131755326;

  private View view2131755327;

  public PcenterAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The location button is both a field and a click source, so it is looked up once and the same
    // view is stored and given a listener.
    target.btnLocation = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onClick'"), R.id.btn_location, "field 'btnLocation'", PressTranslateButton.class);
    view2131755313 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which limits
    // duplicate saves from the done button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etTerritiory1 = Utils.findRequiredViewAsType(source, R.id.et_territiory1, "field 'etTerritiory1'", EditText.class);
    target.etTerritiory2 = Utils.findRequiredViewAsType(source, R.id.et_territiory2, "field 'etTerritiory2'", EditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.layoutLocation = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
    // The clear icons and the done button are not fields of the activity; they are looked up only
    // to attach listeners.
    view = Utils.findRequiredView(source, R.id.img_clear0, "method 'onClick'");
    view2131755320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear1, "method 'onClick'");
    view2131755322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clear2, "method 'onClick'");
    view2131755326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_done, "method 'onClick'");
    view2131755327 = view;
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
    // A second unbind throws IllegalStateException instead of touching the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.btnLocation = null;
    target.etTerritiory1 = null;
    target.etTerritiory2 = null;
    target.tvLocation = null;
    target.layoutLocation = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    view2131755313.setOnClickListener(null);
    view2131755313 = null;
    view2131755320.setOnClickListener(null);
    view2131755320 = null;
    view2131755322.setOnClickListener(null);
    view2131755322 = null;
    view2131755326.setOnClickListener(null);
    view2131755326 = null;
    view2131755327.setOnClickListener(null);
    view2131755327 = null;

    this.target = null;
  }
}
