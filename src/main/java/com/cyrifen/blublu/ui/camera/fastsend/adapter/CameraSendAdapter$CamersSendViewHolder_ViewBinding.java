/*
 * Connects the three row views of CameraSendAdapter.CamersSendViewHolder to their layout ids. The
 * constructor looks each one up in the inflated row and stores it in the holder's matching field,
 * failing if a view is missing or has the wrong type. unbind clears those fields and drops its own
 * reference.
 */
package com.cyrifen.blublu.ui.camera.fastsend.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class CameraSendAdapter$CamersSendViewHolder_ViewBinding<T extends CameraSendAdapter.CamersSendViewHolder> implements Unbinder {
    protected T target;

    public CameraSendAdapter$CamersSendViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.camera_send_item_checkbox = Utils.findRequiredViewAsType(source, R.id.camera_send_item_checkbox, "field 'camera_send_item_checkbox'", CheckBox.class);
        target.camera_send_item_header = Utils.findRequiredViewAsType(source, R.id.camera_send_item_header, "field 'camera_send_item_header'", ImageView.class);
        target.camera_send_item_name = Utils.findRequiredViewAsType(source, R.id.camera_send_item_name, "field 'camera_send_item_name'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.camera_send_item_checkbox = null;
        target.camera_send_item_header = null;
        target.camera_send_item_name = null;

        this.target = null;
    }
}
