/*
 * Connects PCenterAvatarActivity to its layout. It binds the two view fields and gives both
 * clickable ids debouncing listeners that forward to the activity's onClick. unbind reverses every
 * step and can run only once.
 */
package com.cyrifen.blublu.ui.pcenter.avatar;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class PCenterAvatarActivity_ViewBinding<T extends PCenterAvatarActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View headerBeforeView;

    private View changeButtonView;

    public PCenterAvatarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Fails with the quoted description if the id is missing from the layout or has the wrong
        // type.
        target.layoutEmpty2show = Utils.findRequiredViewAsType(source, R.id.layout_empty2show, "field 'layoutEmpty2show'", RelativeLayout.class);
        target.imgHeadPhoto = Utils.findRequiredViewAsType(source, R.id.img_head_photo, "field 'imgHeadPhoto'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lr_step3_header_before1, "method 'onClick'");
        headerBeforeView = view;
        // Debouncing suppresses rapid repeated taps, so one tap does not start the permission
        // check twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change, "method 'onClick'");
        changeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.layoutEmpty2show = null;
        target.imgHeadPhoto = null;

        // Listeners are removed so the views no longer hold a reference to the activity.
        headerBeforeView.setOnClickListener(null);
        headerBeforeView = null;
        changeButtonView.setOnClickListener(null);
        changeButtonView = null;

        this.target = null;
    }
}
