/*
 * Binds the remark activity's input field, cancel icon and save button by id. Clicks on the icon
 * and the button go to the activity's click method through DebouncingOnClickListener, which
 * ignores further clicks until the next frame. unbind clears the three fields and both listeners,
 * and it may run only once.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.remarks;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.IconFont;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class FriendDetailsRemarkActivity_ViewBinding<T extends FriendDetailsRemarkActivity> implements Unbinder {
  protected T target;
  private View cancelView;
  private View saveView;

  public FriendDetailsRemarkActivity_ViewBinding(final T target, View source) {
    this.target = target;
    target.friend_details_remark_edit = Utils.findRequiredViewAsType(source, R.id.friend_details_remark_edit, "field 'friend_details_remark_edit'", EditText.class);
    // Here findRequiredView and castView are used instead of findRequiredViewAsType because the
    // raw view is also needed for the listener and for unbind. The description names both the
    // field and the method for error messages.
    View view = Utils.findRequiredView(source, R.id.friend_details_remark_edit_cancel, "field 'friend_details_remark_edit_cancel' and method 'click'");
    target.friend_details_remark_edit_cancel = Utils.castView(view, R.id.friend_details_remark_edit_cancel, "field 'friend_details_remark_edit_cancel'", IconFont.class);
    // Kept so unbind can remove the listener after the activity's field has been cleared.
    this.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        // Passes the clicked view so click can switch on its id.
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'click'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", PressTranslateButton.class);
    this.saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.click(clicked);
      }
    });
  }

  public void unbind() {
    T t = this.target;
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    t.friend_details_remark_edit = null;
    t.friend_details_remark_edit_cancel = null;
    t.btnSave = null;
    // Removing the listeners stops the views holding the anonymous listeners, which reference
    // target.
    this.cancelView.setOnClickListener(null);
    this.cancelView = null;
    this.saveView.setOnClickListener(null);
    this.saveView = null;
    this.target = null;
  }
}
