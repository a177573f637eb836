/*
 * ButterKnife view binding for the picker activity. The constructor finds the list, the alpha bar
 * and the finish view in source and stores them in the activity, then routes clicks on the finish
 * and back views to the activity's click method. Both clickable views are kept so unbind can
 * detach their listeners. unbind clears every field and then the target, so a second call throws.
 */
package com.cyrifen.blublu.ui.contact.label.labelchoosefriends;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.ViewPagerRecyclerView;
import com.cyrifen.blublu.widget.stickyrecycler.RecyclerAlphaBar;

public class LabelChooseFriendsNewActivity_ViewBinding<T extends LabelChooseFriendsNewActivity> implements Unbinder {
  protected T target;

  private View finishView;

  private View backView;

  public LabelChooseFriendsNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

      // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
      // layout mismatch fails at bind time.
      target.label_choose_friends_list = Utils.findRequiredViewAsType(source, R.id.label_choose_friends_list, "field 'label_choose_friends_list'", ViewPagerRecyclerView.class);
      target.alphaBar = Utils.findRequiredViewAsType(source, R.id.label_choose_friends_list_fast_scroll, "field 'alphaBar'", RecyclerAlphaBar.class);
    // One lookup serves both the field and the click handler, and the description names both for
    // the error message.
    View view = Utils.findRequiredView(source, R.id.label_choose_friends_finish, "field 'label_choose_friends_finish' and method 'click'");
      target.label_choose_friends_finish = Utils.castView(view, R.id.label_choose_friends_finish, "field 'label_choose_friends_finish'", TextView.class);
    this.finishView = view;

    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before passing
    // the click on.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }

    });
    // Back has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.label_choose_friends_back, "method 'click'");
    this.backView = view;

    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }

    });

  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.label_choose_friends_list = null;
    target.alphaBar = null;
    target.label_choose_friends_finish = null;

    finishView.setOnClickListener(null);
    finishView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }

}
