/*
 * Looks up the five row views of a contact-group list item by id and stores them in a
 * ContactGroupsAdapter.ViewHolder. unbind later clears those same fields. The constructor runs
 * when the holder's constructor calls ButterKnife.bind, and unbind may run only once per binding.
 */
package com.cyrifen.blublu.ui.main.newfriends.frienddetails.settings.lable.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class ContactGroupsAdapter$ViewHolder_ViewBinding<T extends ContactGroupsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ContactGroupsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    // findRequiredViewAsType throws an error naming the field when the id is missing or the view
    // has another type, so a layout mismatch shows up when the row is bound.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.contact_group2_image, "field 'imgIcon'", ImageView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.contact_group2_check, "field 'cb'", CheckBox.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.contact_group2_name, "field 'tvName'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.contact_group2_count, "field 'tvCount'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.contact_group2_text_layout, "field 'linearLayout'", LinearLayout.class);
  }

  public void unbind() {
    T t = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    t.imgIcon = null;
    t.cb = null;
    t.tvName = null;
    t.tvCount = null;
    t.linearLayout = null;
    this.target = null;
  }
}
