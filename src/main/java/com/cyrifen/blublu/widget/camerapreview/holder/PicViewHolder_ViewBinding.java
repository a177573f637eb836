/*
 * Connects a PicViewHolder to its layout. The constructor finds each of the four ids in the source
 * view and stores it, cast, in the matching field; unbind sets the same fields back to null.
 * Utils.findRequiredViewAsType fails when a required view is missing and names the field in its
 * message.
 */
package com.cyrifen.blublu.widget.camerapreview.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.camerapreview.widget.PreviewProgressView;

public class PicViewHolder_ViewBinding<T extends PicViewHolder> implements Unbinder {
  protected T target;

  public PicViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.pic_image_view, "field 'mImageView'", ImageView.class);
    target.mImageViewBlur = Utils.findRequiredViewAsType(source, R.id.pic_image_view_blur, "field 'mImageViewBlur'", ImageView.class);
    target.pic_image_progress = Utils.findRequiredViewAsType(source, R.id.pic_image_progress, "field 'pic_image_progress'", PreviewProgressView.class);
    target.pic_next_tip = Utils.findRequiredViewAsType(source, R.id.pic_next_tip, "field 'pic_next_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mImageViewBlur = null;
    target.pic_image_progress = null;
    target.pic_next_tip = null;

    this.target = null;
  }
}
