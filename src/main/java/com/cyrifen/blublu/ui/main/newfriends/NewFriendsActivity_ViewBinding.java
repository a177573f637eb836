/*
 * ButterKnife binding for NewFriendsActivity: the constructor looks up the three bound views by id
 * and routes clicks on back, agree-all and clear to the activity's click method, and unbind undoes
 * both. The activity must not use its bound fields after unbind, since they are then null.
 */
package com.cyrifen.blublu.ui.main.newfriends;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.presstranslate.PressTranslateButton;

public class NewFriendsActivity_ViewBinding<T extends NewFriendsActivity>
    implements Unbinder {
  protected T target;

  private View backView;

  private View clearView;

  private View agreeAllView;

  public NewFriendsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.new_friend_list = Utils
        .findRequiredViewAsType(source, R.id.new_friend_list, "field 'new_friend_list'", RecyclerView.class);
    // The clear button is looked up once and serves as both the btnClear field and the click
    // source; castView throws if it is not a PressTranslateButton.
    view = Utils.findRequiredView(source, R.id.new_friends_clear, "field 'btnClear' and method 'click'");
    target.btnClear =
        Utils.castView(view, R.id.new_friends_clear, "field 'btnClear'", PressTranslateButton.class);
    clearView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been posted, so a
    // quick double tap calls click once.
    clearView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.layout_nodate = Utils
        .findRequiredViewAsType(source, R.id.layout_nodate, "field 'layout_nodate'", LinearLayout.class);
    backView = Utils.findRequiredView(source, R.id.new_friend_back, "method 'click'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    agreeAllView = Utils.findRequiredView(source, R.id.new_friend_agreeall, "method 'click'");
    agreeAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.new_friend_list = null;
    target.btnClear = null;
    target.layout_nodate = null;

    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;
    agreeAllView.setOnClickListener(null);
    agreeAllView = null;

    this.target = null;
  }
}
