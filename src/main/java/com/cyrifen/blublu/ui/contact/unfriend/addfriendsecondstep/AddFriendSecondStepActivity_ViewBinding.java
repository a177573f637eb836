/*
 * Binds the activity's views and click handlers and removes both on unbind. The constructor looks
 * up three fields by id and fails if a view is missing. It routes the cancel icon, the back button
 * and the confirm button to the activity's click method, which switches on the view id. The three
 * clickable views are kept so that unbind can detach their listeners.
 */
package com.cyrifen.blublu.ui.contact.unfriend.addfriendsecondstep;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.IconFont;

public class AddFriendSecondStepActivity_ViewBinding<T extends AddFriendSecondStepActivity> implements Unbinder {
  protected T target;

  private View editRemarkCancelView;

  private View backView;

  private View confirmView;

  public AddFriendSecondStepActivity_ViewBinding(final T target,
                                                 View source) {
    this.target = target;

    View view;
    target.remarkEditText = Utils.findRequiredViewAsType(source, R.id.add_friend_edit_remark,
        "field 'remarkEditText'", EditText.class);
    // The cancel icon is both a bound field and a click source, so it is looked up once and then
    // cast to IconFont.
    view = Utils.findRequiredView(source, R.id.add_friend_edit_remark_cancel,
        "field 'add_friend_edit_remark_cancel' and method 'click'");
    target.add_friend_edit_remark_cancel = Utils.castView(view, R.id.add_friend_edit_remark_cancel,
        "field 'add_friend_edit_remark_cancel'", IconFont.class);
    editRemarkCancelView = view;
    // Butter Knife's debouncing listener ignores clicks that follow too closely on an earlier one,
    // so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.groupList = Utils.findRequiredViewAsType(source, R.id.add_friend_group_list,
        "field 'groupList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_friend_back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_friend_confirm, "method 'click'");
    confirmView = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.remarkEditText = null;
    target.add_friend_edit_remark_cancel = null;
    target.groupList = null;

    editRemarkCancelView.setOnClickListener(null);
    editRemarkCancelView = null;
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;

    this.target = null;
  }
}
