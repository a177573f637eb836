/*
 * Base for preview holders: subclasses fill their views in bind and refresh a countdown in
 * updateProgress.
 */
package com.cyrifen.blublu.widget.camerapreview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyrifen.blublu.widget.camerapreview.item.PreviewItem;

public abstract class BaseViewHolder<T extends PreviewItem> extends RecyclerView.ViewHolder {
    public abstract void bind(int position, T item);
    public abstract void updateProgress(int remainingTime);

    public BaseViewHolder(View itemView) {
        super(itemView);
        // This runs inside super(), so the annotated fields are already set when a subclass
        // constructor body uses them.
        ButterKnife.bind(this, itemView);
    }
}
