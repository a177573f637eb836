/*
 * Binds the WebView and progress TextView fields of a ProvisionActivity to views found in the
 * source view, and clears them on unbind. The constructor needs the inflated layout, because each
 * required lookup fails when its id is missing or has another type.
 */
package com.cyrifen.blublu.ui.settings.about.provision;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class ProvisionActivity_ViewBinding<T extends ProvisionActivity> implements Unbinder {
    protected T target;

    /**
     * @param target The target may not be `null`
     * @param source The `View` on which to do the lookups
     */
    public ProvisionActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.provision_webview = Utils.findRequiredViewAsType(source, R.id.provision_webview, "field 'provision_webview'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.provision_webview = null;
        target.progressBar = null;
        this.target = null;
    }
}
