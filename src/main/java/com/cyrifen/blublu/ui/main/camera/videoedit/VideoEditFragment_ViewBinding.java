/*
 * Binds the two RelativeLayout fields of a VideoEditFragment from a root view and clears them
 * again on unbind.
 */
package com.cyrifen.blublu.ui.main.camera.videoedit;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;

public class VideoEditFragment_ViewBinding<T extends VideoEditFragment> implements Unbinder {

  protected T target;

  public VideoEditFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view is not a RelativeLayout, and
    // the error names the field.
    target.video_edit_parent_layout =
        Utils.findRequiredViewAsType(source, R.id.video_edit_parent_layout,
            "field 'video_edit_parent_layout'", RelativeLayout.class);
    target.layout_operation =
        Utils.findRequiredViewAsType(source, R.id.layout_operation, "field 'layout_operation'",
            RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.video_edit_parent_layout = null;
    target.layout_operation = null;

    this.target = null;
  }
}
