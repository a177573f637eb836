/*
 * Binds the four view fields that SearchActivity reads from its layout, and clears them again on
 * unbind. The constructor looks up each id under source and fails if a view is missing or has the
 * wrong type. unbind nulls the fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.cyrifen.blublu.ui.contact.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  public SearchActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in the error raised when the id is missing or the view has
    // another class.
    target.search_edit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'search_edit'", EditText.class);
    target.search_list = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'search_list'", RecyclerView.class);
    target.search_no_data = Utils.findRequiredView(source, R.id.search_no_data, "field 'search_no_data'");
    target.img_clear = Utils.findRequiredViewAsType(source, R.id.img_clear, "field 'img_clear'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.search_edit = null;
    target.search_list = null;
    target.search_no_data = null;
    target.img_clear = null;

    this.target = null;
  }
}
