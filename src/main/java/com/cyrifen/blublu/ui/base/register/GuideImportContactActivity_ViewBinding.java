/*
 * Wires the guide screen's two buttons to its click method. The constructor looks up both required
 * views in the source view and gives each one a debouncing listener that passes the tapped view to
 * target.click. Each view is kept in a private field so unbind can remove its listener and drop
 * the reference.
 */
package com.cyrifen.blublu.ui.base.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class GuideImportContactActivity_ViewBinding<T extends GuideImportContactActivity> implements Unbinder {
  protected T target;

  private View viewGuideImportContactOpen;

  private View viewGuideImportContactSkip;

  public GuideImportContactActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the message string names what was
    // being bound.
    view = Utils.findRequiredView(source, R.id.guide_import_contact_open, "method 'click'");
    viewGuideImportContactOpen = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guide_import_contact_skip, "method 'click'");
    viewGuideImportContactSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag: null means unbind already ran, so a second call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    viewGuideImportContactOpen.setOnClickListener(null);
    viewGuideImportContactOpen = null;
    viewGuideImportContactSkip.setOnClickListener(null);
    viewGuideImportContactSkip = null;

    this.target = null;
  }
}
