/*
 * Looks up the fragment's list and search box by id and assigns them to its fields; unbind clears
 * them again. A missing view or a view of the wrong type makes the lookup fail at bind time.
 */
package com.cyrifen.blublu.ui.camera.fastsend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.CleanEditText;
import com.cyrifen.widget.fastscroll.FastScrollRecyclerView;

public class CameraSendSearchFragment_ViewBinding<T extends CameraSendSearchFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CameraSendSearchFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.search_list = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'search_list'", FastScrollRecyclerView.class);
    target.cleanEditText = Utils.findRequiredViewAsType(source, R.id.cleanEditText, "field 'cleanEditText'", CleanEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_list = null;
    target.cleanEditText = null;
  }
}
