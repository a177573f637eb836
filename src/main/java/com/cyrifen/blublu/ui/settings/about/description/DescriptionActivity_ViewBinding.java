/*
 * Binds the description screen's WebView, toolbar title and progress TextView to the activity's
 * fields, and clears them in unbind. Binding fails at once if any id is missing or has the wrong
 * type.
 */
package com.cyrifen.blublu.ui.settings.about.description;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class DescriptionActivity_ViewBinding<T extends DescriptionActivity> implements Unbinder {
  protected T target;

  public DescriptionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.description_webView = Utils.findRequiredViewAsType(source, R.id.desccription_webview, "field 'description_webView'", WebView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws. The activity's view fields are nulled.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    // Code using these fields after unbind would see null.
    target.description_webView = null;
    target.toolbarTitle = null;
    target.progressBar = null;

    this.target = null;
  }
}
