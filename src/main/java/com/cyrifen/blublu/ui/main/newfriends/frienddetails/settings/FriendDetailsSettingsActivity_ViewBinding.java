/*
 * Connects FriendDetailsSettingsActivity to its layout from a root view. It fills three typed view
 * fields and one LinearLayout, and gives five views click listeners that all forward to
 * target.click, which dispatches on the view id. unbind undoes this by clearing the fields and
 * listeners so the views no longer reach the activity, and it may run only once.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.togglebutton.ToggleButton;

public class FriendDetailsSettingsActivity_ViewBinding<T extends FriendDetailsSettingsActivity> implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that bindings are already cleared.
     */
    protected T target;

    /**
     * Each clickable view is kept so unbind can remove its listener; the recommend view is held
     * both here and in the activity field.
     */
    private View recommendView;
    private View remarkLayoutView;
    private View commonSetView;
    private View deleteView;
    private View reportView;

    public FriendDetailsSettingsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at once when the id is missing from the layout or has
        // another type; the quoted text names the field in that error.
        target.friend_details_remark = Utils.findRequiredViewAsType(source, R.id.friend_details_remark, "field 'friend_details_remark'", TextView.class);
        target.friend_details_birthday_toggle = Utils.findRequiredViewAsType(source, R.id.friend_details_birthday_toggle, "field 'friend_details_birthday_toggle'", ToggleButton.class);
        target.friend_details_black_toggle = Utils.findRequiredViewAsType(source, R.id.friend_details_black_toggle, "field 'friend_details_black_toggle'", ToggleButton.class);
        // This view is both a field and a click source, so it is found once and then cast, with
        // both uses named in the error text.
        view = Utils.findRequiredView(source, R.id.settings_recommend_to_friend, "field 'settings_recommend_to_friend' and method 'click'");
        target.settings_recommend_to_friend = Utils.castView(view, R.id.settings_recommend_to_friend, "field 'settings_recommend_to_friend'", LinearLayout.class);
        recommendView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous bound click
        // has been re-enabled, so a double tap does not start two screens or two dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The remark row needs no field, only its click.
        view = Utils.findRequiredView(source, R.id.friend_details_remark_layout, "method 'click'");
        remarkLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.friend_details_setting_delete, "method 'click'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.friend_details_report, "method 'click'");
        reportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_common_set, "method 'click'");
        commonSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of touching views that are already null.
        if ((target) == null) throw new IllegalStateException("Bindings already cleared.");

        target.friend_details_remark = null;
        target.friend_details_birthday_toggle = null;
        target.friend_details_black_toggle = null;
        target.settings_recommend_to_friend = null;

        // Removing the listeners drops the views' references to the activity through target.click.
        recommendView.setOnClickListener(null);
        recommendView = null;
        remarkLayoutView.setOnClickListener(null);
        remarkLayoutView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        reportView.setOnClickListener(null);
        reportView = null;
        commonSetView.setOnClickListener(null);
        commonSetView = null;

        target = null;
        this.target = (null);
    }
}
