/*
 * ButterKnife binding for UnFriendSettingsActivity. The constructor finds the toggle and the
 * report row in the given view tree, stores the toggle in the activity, and sends report clicks to
 * onClick through a debouncing listener. unbind undoes each step and may be called only once; a
 * second call throws IllegalStateException.
 */
package com.cyrifen.blublu.ui.contact.unfriend.unfriendsettingsactivity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.togglebutton.ToggleButton;

public class UnFriendSettingsActivity_ViewBinding<T extends UnFriendSettingsActivity> implements Unbinder {
  protected T target;

  private View reportView;

  public UnFriendSettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.friendDetailsBlackToggle = Utils.findRequiredViewAsType(source, R.id.friend_details_black_toggle, "field 'friendDetailsBlackToggle'", ToggleButton.class);
    // The report row is held here, not in the activity, so that unbind can detach its listener.
    reportView = Utils.findRequiredView(source, R.id.friend_details_report, "method 'onClick'");
    reportView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.friendDetailsBlackToggle = null;

    reportView.setOnClickListener(null);
    reportView = null;

    this.target = null;
  }
}
