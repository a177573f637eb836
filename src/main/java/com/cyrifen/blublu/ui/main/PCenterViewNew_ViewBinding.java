package com.cyrifen.blublu.ui.main;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telviza.widget.basewidget.CircleImageView;
import com.cyrifen.blublu.R;

/**
 * Binds a PCenterViewNew's view fields, click handlers and resource values from a root view at
 * construction time, and clears those bindings in unbind. The constructor looks up each view by id
 * through Butterknife's Utils, which throws if the id is missing or the view has the wrong type.
 * Six of the views get a DebouncingOnClickListener that forwards to target.click. Those six
 * clickable views are kept in private fields so unbind can remove their listeners. unbind then
 * nulls the target's view fields and may be called only once.
 */
public class PCenterViewNew_ViewBinding<T extends PCenterViewNew> implements Unbinder {

    /**
     * Set in the constructor and cleared at the end of unbind. unbind checks it for null to detect
     * a second call.
     */
    protected T target;

    private View qrCodeView;

    private View addFriendView;

    private View scanView;

    private View newFriendView;

    private View settingsView;

    private View parentLayoutView;

    public PCenterViewNew_ViewBinding(final T target, View root) {
        this.target = target;

        target.pcenterTopLayout = Utils.findRequiredViewAsType(root, R.id.pcenterTopLayout, "field 'pcenterTopLayout'", LinearLayout.class);

        View view;

        // Uses findRequiredView followed by castView instead of findRequiredViewAsType because the
        // untyped View is still needed for the listener and for qrCodeView. The description string
        // names both the field and the click method so a lookup failure says what needed the view.
        view = Utils.findRequiredView(root, R.id.pcenterQrCode, "field 'pcenterQrCode' and method 'click'");

        target.pcenterQrCode = Utils.castView(view, R.id.pcenterQrCode, "field 'pcenterQrCode'", ImageView.class);

        qrCodeView = view;

        // Butterknife's debouncing listener ignores any click that arrives before a re-enable
        // posted to the main thread has run, so a burst of taps reaches click once. All six
        // listeners call the same target.click, which has to tell the views apart by v.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.click(v);

            }

        });

        // No listener is attached here, so this view gets no tracking field and unbind only nulls
        // the target field.
        target.img_head_photo = Utils.findRequiredViewAsType(root, R.id.img_head_photo, "field 'img_head_photo'", CircleImageView.class);

        view = Utils.findRequiredView(root, R.id.pcenterAddFriend, "field 'pcenterAddFriend' and method 'click'");

        target.pcenterAddFriend = Utils.castView(view, R.id.pcenterAddFriend, "field 'pcenterAddFriend'",
            LinearLayout.class);

        addFriendView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.click(v);
            }

        });

        view = Utils.findRequiredView(root, R.id.pcenterScan, "field 'pcenterScan' and method 'click'");

        target.pcenterScan = Utils.castView(view, R.id.pcenterScan, "field 'pcenterScan'", LinearLayout.class);

        scanView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.click(v);
            }

        });

        view = Utils.findRequiredView(root, R.id.pcenterNewFriend, "field 'pcenterNewFriend' and method 'click'");

        target.pcenterNewFriend = Utils.castView(view, R.id.pcenterNewFriend, "field 'pcenterNewFriend'",
            LinearLayout.class);

        newFriendView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.click(v);
            }

        });

        target.tv_friends_msgcnt = Utils.findRequiredViewAsType(root, R.id.tv_friends_msgcnt, "field 'tv_friends_msgcnt'", TextView.class);

        view = Utils.findRequiredView(root, R.id.pcenterSettings, "field 'pcenterSettings' and method 'click'");

        target.pcenterSettings = Utils.castView(view, R.id.pcenterSettings, "field 'pcenterSettings'",
            LinearLayout.class);

        settingsView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.click(v);
            }

        });

        target.pcenterNickName = Utils.findRequiredViewAsType(root, R.id.pcenterNickName, "field 'pcenterNickName'", TextView.class);

        target.pcenterBluID = Utils.findRequiredViewAsType(root, R.id.pcenterBluID, "field 'pcenterBluID'", TextView.class);
        // This is the last clickable view. Its handler also forwards to target.click, with v being
        // this container.
        view = Utils.findRequiredView(root, R.id.parnet_layout, "field 'parnet_layout' and method 'click'");
        target.parnet_layout = Utils.castView(view, R.id.parnet_layout, "field 'parnet_layout'", LinearLayout.class);
        parentLayoutView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // Resources are read once, at bind time. getDimensionPixelSize returns a rounded int,
        // while getDimension keeps the float. For example, 100dp at density 2.625 gives 263 from
        // the first and 262.5 from the second.
        Resources resources = root.getResources();

        target.qrCodeWidth = resources.getDimensionPixelSize(R.dimen.pcenter_qrcode_width);

        target.qrCodeHeight = resources.getDimensionPixelSize(R.dimen.pcenter_qrcode_height);

        target.shutterWidth = resources.getDimension(R.dimen.main_nav_shutter_width);

        target.navMarginBottom = resources.getDimension(R.dimen.main_nav_margin_bottom);

        target.shutterMarginBottom = resources.getDimension(R.dimen.main_nav_shutter_margin_bottom);

        target.shotWidth = resources.getDimension(R.dimen.main_nav_shot_width);

        // This value is stored as a String, so any numeric use has to parse it first.
        target.main_nav_shutter_scale = resources.getString(R.string.main_nav_shutter_scale);

    }

    @Override
    public void unbind() {
        T target = this.target;

        // A second unbind throws here instead of doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Only the view fields are nulled, so the target stops holding the view hierarchy. The
        // dimension and string fields keep their values.
        target.pcenterTopLayout = null;

        target.pcenterQrCode = null;

        target.img_head_photo = null;

        target.pcenterAddFriend = null;

        target.pcenterScan = null;

        target.pcenterNewFriend = null;

        target.tv_friends_msgcnt = null;

        target.pcenterSettings = null;

        target.pcenterNickName = null;

        target.pcenterBluID = null;

        target.parnet_layout = null;

        // Each listener is removed before its reference is dropped, so these views can no longer
        // call into the target after unbind.
        qrCodeView.setOnClickListener(null);

        qrCodeView = null;

        addFriendView.setOnClickListener(null);

        addFriendView = null;

        scanView.setOnClickListener(null);

        scanView = null;

        newFriendView.setOnClickListener(null);

        newFriendView = null;

        settingsView.setOnClickListener(null);

        settingsView = null;

        parentLayoutView.setOnClickListener(null);

        parentLayoutView = null;

        this.target = null;

    }

}
