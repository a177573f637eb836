/*
 * Butter Knife binding for MyQrCodeAct. The constructor looks up each annotated view in the source
 * view, stores it in the activity's fields and hooks the back icon's click to
 * imageViewBackMyQrClick. unbind reverses this and may be called only once.
 */
package com.cyrifen.blublu.ui.pcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class MyQrCodeAct_ViewBinding<T extends MyQrCodeAct> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    private View backView;

    @UiThread
    public MyQrCodeAct_ViewBinding(T target, View source) {
        this.target = target;
        View view;
        // findRequiredView fails with the quoted field and method names if the id is missing from
        // the inflated layout.
        view = Utils.findRequiredView(source, R.id.imageViewBackMyQr, "field 'imageViewBackMyQr' and method 'imageViewBackMyQrClick'");
        target.imageViewBackMyQr = Utils.castView(view, R.id.imageViewBackMyQr, "field 'imageViewBackMyQr'", ImageView.class);
        this.backView = view;
        // The debouncing listener drops a click that follows too soon after another, so a double
        // tap can't finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.imageViewBackMyQrClick(v);
            }
        });
        target.textViewMyCodeName = Utils.findRequiredViewAsType(source, R.id.textViewMyCodeName, "field 'textViewMyCodeName'", TextView.class);
        target.imageViewSexMyCode = Utils.findRequiredViewAsType(source, R.id.imageViewSexMyCode, "field 'imageViewSexMyCode'", ImageView.class);
        target.textViewMyQrCodeBluid = Utils.findRequiredViewAsType(source, R.id.textViewMyQrCodeBluid, "field 'textViewMyQrCodeBluid'", TextView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
        target.img2code = Utils.findRequiredViewAsType(source, R.id.img_2code, "field 'img2code'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.imageViewBackMyQr = null;
            target.textViewMyCodeName = null;
            target.imageViewSexMyCode = null;
            target.textViewMyQrCodeBluid = null;
            target.rootLayout = null;
            target.img2code = null;
            // Removing the listener drops the anonymous class's hold on the activity, which the
            // view would otherwise keep alive.
            backView.setOnClickListener(null);
            backView = null;
            this.target = null;
        }
    }
}
