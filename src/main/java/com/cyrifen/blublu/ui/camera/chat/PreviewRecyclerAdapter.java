/*
 * Feeds preview items to a RecyclerViewPager and exposes its bound holders as players. Each item's
 * getType becomes the view type, ViewHolderFactory builds a holder for that type, and the holder
 * binds itself from its position and item. getPlayerHolder lets a player controller find the
 * holder at a position through the pager.
 */
package com.cyrifen.blublu.ui.camera.chat;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyrifen.blublu.widget.camerapreview.holder.BaseViewHolder;
import com.cyrifen.blublu.widget.camerapreview.holder.ViewHolderFactory;
import com.cyrifen.blublu.widget.camerapreview.item.PreviewItem;
import com.cyrifen.blublu.widget.camerapreview.player.list.item.PlaybackCallback;
import com.cyrifen.blublu.widget.camerapreview.player.list.provider.PlayerProvider;
import com.cyrifen.blublu.widget.camerapreview.widget.RecyclerViewPager;

import java.util.List;

public class PreviewRecyclerAdapter extends RecyclerView.Adapter implements PlayerProvider {

    /**
     * Kept as the caller's list itself, so changes to it reach the adapter only after a notify
     * call.
     */
    private List<? extends PreviewItem> items;
    private RecyclerViewPager pager;

    public PreviewRecyclerAdapter(RecyclerViewPager pager, List<? extends PreviewItem> items) {
        this.items = items;
        this.pager = pager;
    }

    public BaseViewHolder<? extends PreviewItem> createHolder(ViewGroup parent, int viewType) {

        // The total item count is passed to the factory together with the view type.
        return ViewHolderFactory.createViewHolder(parent, viewType, getItemCount());
    }

    @SuppressWarnings("unchecked")
    public void bindHolder(BaseViewHolder holder, final int position) {

        // BaseViewHolder is used raw here, so the item type is not checked against the holder at
        // compile time.
        holder.bind(position, items.get(position));
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public PlaybackCallback getPlayerHolder(int position) {

        // Returns null when the position is not currently laid out or its holder does not
        // implement PlaybackCallback, so callers must check for null.
        RecyclerView.ViewHolder holder = pager.findViewHolderForAdapterPosition(position);
        return holder instanceof PlaybackCallback ? (PlaybackCallback) holder : null;
    }

    @Override
    public int getPlayerCount() {
        // One slot per item, though only positions whose holder implements PlaybackCallback yield
        // a player.
        return getItemCount();
    }

}
