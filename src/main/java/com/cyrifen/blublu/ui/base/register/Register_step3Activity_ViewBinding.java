/*
 * Binds the views of the register step 3 layout to Register_step3Activity's fields, routes their
 * clicks to its click method, and undoes all of this in unbind. The constructor resolves each id
 * in source and casts it to the field's type. For six views it also installs a debouncing listener
 * that forwards to target.click, and keeps those views in fields so unbind can remove the
 * listeners. unbind may run only once; afterwards the activity's bound fields are null.
 */
package com.cyrifen.blublu.ui.base.register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class Register_step3Activity_ViewBinding<T extends Register_step3Activity> implements Unbinder {
  /**
   * Cleared to null in unbind, so a non-null value means the bindings are still live.
   */
  protected T target;

  /**
   * Each view that has a listener is held here so unbind can detach it; headerLayoutView has no
   * matching activity field.
   */
  private View headerView;

  private View usernameCancelView;

  private View passwordCancelView;

  private View powerView;

  private View finishView;

  private View headerLayoutView;

  public Register_step3Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, putting the quoted description in
    // the message; castView then checks the view's type.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.lr_step3_header, "field 'lr_step3_header' and method 'click'");
    target.lr_step3_header = butterknife.internal.Utils.castView(view, R.id.lr_step3_header, "field 'lr_step3_header'", ImageView.class);
    headerView = view;
    // The debouncing listener suppresses rapid repeat clicks. Every listener here calls the same
    // click method, which dispatches on the view id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // A view that needs no listener is found and cast in a single call.
    target.lr_step3_username = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lr_step3_username, "field 'lr_step3_username'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.lr_step3_username_cancel, "field 'lr_step3_username_cancel' and method 'click'");
    target.lr_step3_username_cancel = butterknife.internal.Utils.castView(view, R.id.lr_step3_username_cancel, "field 'lr_step3_username_cancel'", IconFont.class);
    usernameCancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.lr_step3_password = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lr_step3_password, "field 'lr_step3_password'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.lr_step3_password_cancel, "field 'lr_step3_password_cancel' and method 'click'");
    target.lr_step3_password_cancel = butterknife.internal.Utils.castView(view, R.id.lr_step3_password_cancel, "field 'lr_step3_password_cancel'", IconFont.class);
    passwordCancelView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.lr_step3_inviteCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lr_step3_inviteCode, "field 'lr_step3_inviteCode'", EditText.class);
    target.lr_step3_inviteCode_cancel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lr_step3_inviteCode_cancel, "field 'lr_step3_inviteCode_cancel'", IconFont.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.lr_step3_power, "field 'lr_step3_power' and method 'click'");
    target.lr_step3_power = butterknife.internal.Utils.castView(view, R.id.lr_step3_power, "field 'lr_step3_power'", LinearLayout.class);
    powerView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.lr_step3_power_name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lr_step3_power_name, "field 'lr_step3_power_name'", TextView.class);
    target.lr_step3_header_after1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lr_step3_header_after1, "field 'lr_step3_header_after1'", LinearLayout.class);
    target.lr_step3_header_after2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lr_step3_header_after2, "field 'lr_step3_header_after2'", TextView.class);
    target.lr_step3_header_before1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lr_step3_header_before1, "field 'lr_step3_header_before1'", ImageView.class);
    target.lr_step3_header_before2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lr_step3_header_before2, "field 'lr_step3_header_before2'", TextView.class);
    target.lr_step3_error_msg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lr_step3_error_msg, "field 'lr_step3_error_msg'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.lr_step3_finish, "field 'lr_step3_finish' and method 'click'");
    target.lr_step3_finish = butterknife.internal.Utils.castView(view, R.id.lr_step3_finish, "field 'lr_step3_finish'", PressTranslateButton.class);
    finishView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // The header layout is found only to route its clicks, so tapping it or the header image both
    // reach onHeaderClick.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.lr_step3_header_layout, "method 'click'");
    headerLayoutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails at once instead of touching views that were already released.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields drops its references to the layout's views.
    target.lr_step3_header = null;
    target.lr_step3_username = null;
    target.lr_step3_username_cancel = null;
    target.lr_step3_password = null;
    target.lr_step3_password_cancel = null;
    target.lr_step3_inviteCode = null;
    target.lr_step3_inviteCode_cancel = null;
    target.lr_step3_power = null;
    target.lr_step3_power_name = null;
    target.lr_step3_header_after1 = null;
    target.lr_step3_header_after2 = null;
    target.lr_step3_header_before1 = null;
    target.lr_step3_header_before2 = null;
    target.lr_step3_error_msg = null;
    target.lr_step3_finish = null;
    // Detaching each listener also drops that anonymous listener's reference to target.
    headerView.setOnClickListener(null);
    headerView = null;
    usernameCancelView.setOnClickListener(null);
    usernameCancelView = null;
    passwordCancelView.setOnClickListener(null);
    passwordCancelView = null;
    powerView.setOnClickListener(null);
    powerView = null;
    finishView.setOnClickListener(null);
    finishView = null;
    headerLayoutView.setOnClickListener(null);
    headerLayoutView = null;

    this.target = null;
  }
}
