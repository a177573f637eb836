/*
 * Binds AboutContentActivity's view fields and click listeners to a layout and undoes both in
 * unbind. The constructor looks up each id in the source view, writes three fields on the target,
 * and routes clicks from four rows to onAbout_marking. It keeps the clickable views in fields so
 * unbind can detach their listeners. unbind may be called at most once.
 */
package com.cyrifen.blublu.ui.settings.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class AboutContentActivity_ViewBinding<T extends AboutContentActivity> implements Unbinder {
  protected T target;

  private View markingView;

  private View descriptionView;

  private View checkupdateView;

  private View readingView;

  public AboutContentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and puts the description string in the error. A
    // layout missing any of these views therefore fails at bind time rather than with a later
    // null.
    view = Utils.findRequiredView(source, R.id.about_content_checkupdate, "field 'about_content_checkupdate' and method 'onAbout_marking'");
    // This view is both a field and a click source, hence the combined description. castView
    // checks that it really is a LinearLayout.
    target.about_content_checkupdate = Utils.castView(view, R.id.about_content_checkupdate, "field 'about_content_checkupdate'", LinearLayout.class);
    checkupdateView = view;
    // Debouncing drops rapid repeat clicks, so a double tap starts one action instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbout_marking(p0);
      }
    });
    target.about_content_current_version = Utils.findRequiredViewAsType(source, R.id.about_content_current_version, "field 'about_content_current_version'", TextView.class);
    target.img_update_badge = Utils.findRequiredViewAsType(source, R.id.img_update_badge, "field 'img_update_badge'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.about_content_marking, "method 'onAbout_marking'");
    markingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbout_marking(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_content_description, "method 'onAbout_marking'");
    descriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbout_marking(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_content_reading, "method 'onAbout_marking'");
    readingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAbout_marking(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws instead of silently doing nothing.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    target.about_content_checkupdate = null;
    target.about_content_current_version = null;
    target.img_update_badge = null;
    // The anonymous listeners hold target. Detaching them means the view tree no longer keeps the
    // activity reachable through them.
    checkupdateView.setOnClickListener(null);
    checkupdateView = null;
    markingView.setOnClickListener(null);
    markingView = null;
    descriptionView.setOnClickListener(null);
    descriptionView = null;
    readingView.setOnClickListener(null);
    readingView = null;

    this.target = null;
  }
}
