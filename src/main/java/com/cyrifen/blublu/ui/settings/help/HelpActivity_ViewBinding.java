/*
 * Connects HelpActivity's view fields to views in its inflated layout. It looks up the WebView and
 * the progress TextView by id, then clears those fields again when unbound.
 */
package com.cyrifen.blublu.ui.settings.help;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cyrifen.blublu.R;

public class HelpActivity_ViewBinding<T extends HelpActivity>
        implements Unbinder {
    protected T target;

    public HelpActivity_ViewBinding(T target, View view) {
        this.target = target;
        // Both lookups are required: a missing view or one of the wrong type fails here, when the
        // binding is created, and not later.
        target.help_feedback_webview = butterknife.internal.Utils.findRequiredViewAsType(view, com.cyrifen.blublu.R.id.help_feedback_webview, "field 'help_feedback_webview'", WebView.class);
        target.progressBar = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws. The activity's view fields are nulled.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity drop its references to the views. The activity is
        // detached below so a second unbind is caught.
        target.help_feedback_webview = null;
        target.progressBar = null;

        this.target = null;
    }
}
