/*
 * Connects a FindFriendsActivity to its layout. The constructor looks up the QR image and ID text
 * into the activity's fields, puts debounced click listeners on the four action views that all
 * forward to click, and reads the QR width in pixels. unbind undoes this by clearing the fields
 * and listeners and dropping the target. A second unbind throws IllegalStateException.
 */
package com.cyrifen.blublu.ui.contact.findfriends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class FindFriendsActivity_ViewBinding<T extends FindFriendsActivity> implements Unbinder {
    protected T target;

    /**
     * The four action views are kept only so unbind can detach their listeners.
     */
    private View phoneContactView;
    private View scanView;
    private View searchView;
    private View platformView;

    public FindFriendsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class, naming the field in the message.
        target.find_friends_dcode = Utils.findRequiredViewAsType(source, R.id.find_friends_dcode, "field 'find_friends_dcode'", ImageView.class);
        target.find_friends_my_id = Utils.findRequiredViewAsType(source, R.id.find_friends_my_id, "field 'find_friends_my_id'", TextView.class);

        phoneContactView = Utils.findRequiredView(source, R.id.find_friends_add_phone_contact, "method 'click'");
        // DebouncingOnClickListener ignores a tap that follows another too quickly, so one quick
        // double tap cannot start two screens.
        phoneContactView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });

        scanView = Utils.findRequiredView(source, R.id.find_friends_saoyisao, "method 'click'");
        scanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });

        searchView = Utils.findRequiredView(source, R.id.find_friends_search, "method 'click'");
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });

        platformView = Utils.findRequiredView(source, R.id.find_friends_platform, "method 'click'");
        platformView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });

        // Converted to whole pixels, matching what the @BindDimen field expects.
        target.qrCodeWidth = source.getResources().getDimensionPixelSize(R.dimen.findfriends_qrcode_width);
    }

    @Override public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so a repeat call stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.find_friends_dcode = null;
        target.find_friends_my_id = null;

        phoneContactView.setOnClickListener(null);
        phoneContactView = null;
        scanView.setOnClickListener(null);
        scanView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        platformView.setOnClickListener(null);
        platformView = null;
        this.target = null;
    }
}
