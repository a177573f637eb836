/*
 * ButterKnife binder that looks up rootLayout in the source view and stores it on the activity.
 * unbind clears that field and detaches from the target.
 */
package com.cyrifen.blublu.ui.base.register_new;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RegisterActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Fails immediately if R.id.rootLayout is absent or is not a LinearLayout, so a mismatched
        // layout shows up at bind time.
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the target is cleared after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.rootLayout = null;

        this.target = null;
    }
}
