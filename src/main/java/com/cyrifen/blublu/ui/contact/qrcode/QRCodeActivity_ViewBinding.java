/*
 * Binds QRCodeActivity's scanner layout. It sets the viewfinder and back-icon fields, and routes
 * clicks on the back, photo and light views to target.click. unbind clears those fields and
 * listeners and drops the target, so it works only once.
 */
package com.cyrifen.blublu.ui.contact.qrcode;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telviza.function.zxing.view.ViewfinderView;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.IconFont;

public class QRCodeActivity_ViewBinding<T extends QRCodeActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View photoView;

  private View lightView;

  public QRCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.mo_scanner_viewfinder_view, "field 'viewfinderView'", ViewfinderView.class);
    // The description text appears in the exception thrown if the layout lacks this view.
    view = Utils.findRequiredView(source, R.id.mo_scanner_back, "field 'mo_scanner_back' and method 'click'");
    target.mo_scanner_back = Utils.castView(view, R.id.mo_scanner_back, "field 'mo_scanner_back'", IconFont.class);
    backView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so one tap calls
    // click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mo_scanner_photo, "method 'click'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mo_scanner_light, "method 'click'");
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewfinderView = null;
    target.mo_scanner_back = null;

    backView.setOnClickListener(null);
    backView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    lightView.setOnClickListener(null);
    lightView = null;

    this.target = null;
  }
}
