/*
 * Turns a view type into a holder by inflating the matching layout. Type 1 gives a photo holder, 2
 * a video holder and 3 an invite holder, matching the types that PicItem, VideoItem and InviteItem
 * pass to PreviewItem. photoCount becomes each holder's item count, which decides whether its next
 * tip appears.
 */
package com.cyrifen.blublu.widget.camerapreview.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyrifen.blublu.R;
import com.cyrifen.blublu.widget.camerapreview.item.PreviewItem;

public class ViewHolderFactory {

  public static BaseViewHolder<? extends PreviewItem> createViewHolder(ViewGroup parent, int viewType, int photoCount) {
    BaseViewHolder<? extends PreviewItem> viewHolder;
    switch (viewType) {
      case 1:
        viewHolder = new PicViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.camera_preview_photo_item, parent, false), photoCount);
        break;
      case 2:
        viewHolder = new VideoViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.camera_preview_video_item, parent, false),photoCount);
        break;
      case 3:
        viewHolder = new InviteViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.camera_preview_invite_item, parent, false),photoCount);
        break;
      // Any other type, such as TextItem's 0, gets a text holder with no item count.
      default:
        viewHolder = new TextViewHolder(LayoutInflater.from(parent.getContext())
            .inflate(R.layout.camera_preview_emoji_item, parent, false));
        break;
    }
    return viewHolder;
  }
}
