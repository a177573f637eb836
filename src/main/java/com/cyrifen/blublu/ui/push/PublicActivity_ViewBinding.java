/*
 * Butter Knife binding for PublicActivity: it stores the required BluWebviewProgress widget in the
 * activity's field, and unbind clears it.
 */
package com.cyrifen.blublu.ui.push;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.BluWebviewProgress;

public class PublicActivity_ViewBinding<T extends PublicActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PublicActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.bluWebviewProgress = Utils.findRequiredViewAsType(source, R.id.bluWebviewProgress, "field 'bluWebviewProgress'", BluWebviewProgress.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws because the target was already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.bluWebviewProgress = null;
            this.target = null;
        }
    }
}
