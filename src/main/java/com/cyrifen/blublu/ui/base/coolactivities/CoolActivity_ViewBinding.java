/*
 * Connects CoolActivity's package-private view fields to views in its layout. The constructor
 * looks up four views by id in source; a required view that is missing or has the wrong type fails
 * with an error naming the field. unbind nulls those fields and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.cyrifen.blublu.ui.base.coolactivities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.BluWebviewProgress;

public class CoolActivity_ViewBinding<T extends CoolActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CoolActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.bluWebviewProgress = Utils.findRequiredViewAsType(source, R.id.bluWebviewProgress, "field 'bluWebviewProgress'", BluWebviewProgress.class);
        target.bluWebviewProgressGuid = Utils.findRequiredViewAsType(source, R.id.bluWebviewProgressGuid, "field 'bluWebviewProgressGuid'", BluWebviewProgress.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
        // The cover is bound as a plain View, so no type check or cast is done.
        target.bluWebviewAlphaLayout = Utils.findRequiredView(source, R.id.bluWebviewAlphaLayout, "field 'bluWebviewAlphaLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of unbind, so this check rejects a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bluWebviewProgress = null;
        target.bluWebviewProgressGuid = null;
        target.rootLayout = null;
        target.bluWebviewAlphaLayout = null;

        this.target = null;
    }
}
