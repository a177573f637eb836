/*
 * ButterKnife binding for PrivateSetContentActivity. The constructor looks up the three
 * ToggleButton fields and the blacklist row in the given view tree and wires the row to click.
 * unbind reverses both, and it can run only once per binding.
 */
package com.cyrifen.blublu.ui.settings.privacy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.togglebutton.ToggleButton;

public class PrivateSetContentActivity_ViewBinding<T extends PrivateSetContentActivity> implements Unbinder {
  protected T target;

  private View blacklistView;

  public PrivateSetContentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a ToggleButton, so
    // the layout and the field types must stay in step.
    target.private_add_friend_validate = Utils.findRequiredViewAsType(source, R.id.private_set_add_friend_validate, "field 'private_add_friend_validate'", ToggleButton.class);
    target.private_search_me_by_phone = Utils.findRequiredViewAsType(source, R.id.private_set_search_me_by_phone, "field 'private_search_me_by_phone'", ToggleButton.class);
    target.private_search_me_by_id = Utils.findRequiredViewAsType(source, R.id.private_set_search_me_by_id, "field 'private_search_me_by_id'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.private_set_my_blacklist, "method 'click'");
    blacklistView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls click once.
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
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.private_add_friend_validate = null;
    target.private_search_me_by_phone = null;
    target.private_search_me_by_id = null;

    // Removing the listener drops the anonymous class that holds target, so the row no longer
    // references the activity.
    blacklistView.setOnClickListener(null);
    blacklistView = null;

    this.target = null;
  }
}
