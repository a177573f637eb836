/*
 * Connects the activity's layout views to its fields and its click method. The constructor looks
 * up the edit text and the list and stores them in the target. It then wires the back and confirm
 * views to target.click. unbind reverses all of this and may run only once per binding.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class FriendDetailSetLableActivity_ViewBinding<T extends FriendDetailSetLableActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View confirmView;

  public FriendDetailSetLableActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.remarkEditText = Utils.findRequiredViewAsType(source, R.id.friend_setting_group_edit_remark, "field 'remarkEditText'", EditText.class);
    target.groupList = Utils.findRequiredViewAsType(source, R.id.friend_setting_group_list, "field 'groupList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.frienddetails_set_lable_back, "method 'click'");
    backView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that come in quick succession, so a
    // fast double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.frienddetails_set_lable_confirm, "method 'click'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remarkEditText = null;
    target.groupList = null;

    // Clearing the listeners drops the anonymous listeners that reference the activity.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
