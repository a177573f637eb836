/*
 * Binds PhoneContactActivity's views with Butter Knife. The constructor finds each required view
 * in the source view, casts it and writes it into the activity's fields. It also attaches
 * debounced click listeners to four views, each of which calls target.click. Those four views are
 * kept here so unbind can detach their listeners. The back and finish views have no field on the
 * activity. unbind nulls every bound field and listener, after which the binding cannot be reused.
 */
package com.cyrifen.blublu.ui.contact.phonecontact;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.ViewPagerRecyclerView;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;
import com.cyrifen.blublu.widget.stickyrecycler.RecyclerAlphaBar;

public class PhoneContactActivity_ViewBinding<T extends PhoneContactActivity> implements Unbinder {
  /**
   * Null after unbind; calling unbind a second time throws IllegalStateException.
   */
  protected T target;

  private View searchClearView;

  private View requestPermissionView;

  private View backView;

  private View finishView;

  public PhoneContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The
    // description string names the field in that error.
    target.phone_contact_list_search_layout = Utils.findRequiredViewAsType(source, R.id.phone_contact_list_search_layout, "field 'phone_contact_list_search_layout'", RelativeLayout.class);
    target.phone_contact_list_search_edit = Utils.findRequiredViewAsType(source, R.id.phone_contact_list_search_edit, "field 'phone_contact_list_search_edit'", EditText.class);
    View view;
    // The clear icon is both a bound field and a click source, so it is found once, cast for the
    // field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.phone_contact_list_search_clear, "field 'phone_contact_list_search_clear' and method 'click'");
    target.phone_contact_list_search_clear = Utils.castView(view, R.id.phone_contact_list_search_clear, "field 'phone_contact_list_search_clear'", IconFont.class);
    searchClearView = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one is handled
    // and a reset runs on the main thread, so a fast double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.phone_contact_list = Utils.findRequiredViewAsType(source, R.id.phone_contact_list, "field 'phone_contact_list'", ViewPagerRecyclerView.class);
    target.alphaBar = Utils.findRequiredViewAsType(source, R.id.phone_contact_list_fast_scroll, "field 'alphaBar'", RecyclerAlphaBar.class);
    target.layout_nopermisson = Utils.findRequiredViewAsType(source, R.id.layout_nopermisson, "field 'layout_nopermisson'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_request_premisson, "field 'btn_request_premisson' and method 'click'");
    target.btn_request_premisson = Utils.castView(view, R.id.btn_request_premisson, "field 'btn_request_premisson'", PressTranslateButton.class);
    requestPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Back and finish need only a click handler. click tells them apart by v.getId().
    view = Utils.findRequiredView(source, R.id.phone_contact_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_contact_finish, "method 'click'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phone_contact_list_search_layout = null;
    target.phone_contact_list_search_edit = null;
    target.phone_contact_list_search_clear = null;
    target.phone_contact_list = null;
    target.alphaBar = null;
    target.layout_nopermisson = null;
    target.btn_request_premisson = null;

    // Listeners are cleared before their references are dropped, so the views stop calling into
    // the activity after unbind.
    searchClearView.setOnClickListener(null);
    searchClearView = null;
    requestPermissionView.setOnClickListener(null);
    requestPermissionView = null;
    backView.setOnClickListener(null);
    backView = null;
    finishView.setOnClickListener(null);
    finishView = null;

    this.target = null;
  }
}
