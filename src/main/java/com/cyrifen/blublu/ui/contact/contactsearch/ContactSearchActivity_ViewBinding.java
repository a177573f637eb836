/*
 * Binds three views of ContactSearchActivity by id from the source view, each required and checked
 * against its type, and unbind clears them again.
 */
package com.cyrifen.blublu.ui.contact.contactsearch;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class ContactSearchActivity_ViewBinding<T extends ContactSearchActivity> implements Unbinder {
  protected T target;

  public ContactSearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.contact_search_list = Utils.findRequiredViewAsType(source, R.id.contact_search_list, "field 'contact_search_list'", RecyclerView.class);
    target.contact_search_edit = Utils.findRequiredViewAsType(source, R.id.contact_search_edit, "field 'contact_search_edit'", EditText.class);
    target.img_clear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'img_clear'", ImageView.class);
  }

  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contact_search_list = null;
    target.contact_search_edit = null;
    target.img_clear = null;

    this.target = null;
  }
}
