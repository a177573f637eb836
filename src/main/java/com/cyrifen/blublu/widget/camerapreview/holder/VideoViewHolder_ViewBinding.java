/*
 * Connects a VideoViewHolder to its layout by finding four views by id and casting each to its
 * field's type. unbind sets the fields back to null, and it can run only once.
 */
package com.cyrifen.blublu.widget.camerapreview.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.camerapreview.player.widget.TextureVideoView;
import com.cyrifen.blublu.widget.camerapreview.widget.PreviewProgressView;

public class VideoViewHolder_ViewBinding<T extends VideoViewHolder> implements Unbinder {
  protected T target;

  public VideoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TextureVideoView.class);
    target.videoCover = Utils.findRequiredViewAsType(source, R.id.video_cover, "field 'videoCover'", ImageView.class);
    target.videoprogress = Utils.findRequiredViewAsType(source, R.id.video_progress, "field 'videoprogress'", PreviewProgressView.class);
    // The tip is looked up under pic_next_tip, so the video layout must contain that id.
    target.pic_next_tip = Utils.findRequiredViewAsType(source, R.id.pic_next_tip, "field 'pic_next_tip'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoView = null;
    target.videoCover = null;
    target.videoprogress = null;
    target.pic_next_tip = null;

    this.target = null;
  }
}
