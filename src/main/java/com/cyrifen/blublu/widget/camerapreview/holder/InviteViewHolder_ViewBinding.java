/*
 * Connects an InviteViewHolder to its layout. The constructor finds each of the four ids in the
 * source view and stores it, cast, in the matching field; unbind sets the same fields back to
 * null. Utils.findRequiredViewAsType fails when a required view is missing and names the field in
 * its message.
 */
package com.cyrifen.blublu.widget.camerapreview.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.camerapreview.widget.PreviewProgressView;

public class InviteViewHolder_ViewBinding<T extends InviteViewHolder> implements Unbinder {
  protected T target;

  public InviteViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.invite_header_view, "field 'mHeaderView'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.invite_nickname, "field 'mNickName'", TextView.class);
    target.invite_image_progress = Utils.findRequiredViewAsType(source, R.id.invite_image_progress, "field 'invite_image_progress'", PreviewProgressView.class);
    target.invite_next_tip = Utils.findRequiredViewAsType(source, R.id.invite_next_tip, "field 'invite_next_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeaderView = null;
    target.mNickName = null;
    target.invite_image_progress = null;
    target.invite_next_tip = null;

    this.target = null;
  }
}
