/*
 * Binds friend invites to RecyclerView rows, choosing one of four layouts by the invite's status,
 * which is also the view type. For a nonzero status a row shows where the invite came from and a
 * nested ListView of its messages, built with MessageAdapter. That list is sized by hand to one
 * row or to all rows, and the choice is kept in a per-position expanded list. A row's read marker
 * depends on the invite's priority and on the read ids the caller adds or removes. Button taps are
 * passed to a ChoiceListener by position.
 */
package com.cyrifen.blublu.ui.main.newfriends.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.widget.recyclerview.BaseRecyclerAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.base.listener.ChoiceListener;
import com.cyrifen.blublu.constants.MatchLabels;
import com.cyrifen.blublu.db.FriendInvite;
import com.cyrifen.blublu.db.FriendInviteContent;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.sort.TimeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewFriendsAdapter extends BaseRecyclerAdapter<FriendInvite, NewFriendsAdapter.NewFriendsViewHolder> {

    private Context context;
    private List<String> readIds = new ArrayList<>();
    private ChoiceListener listener;
    /**
     * Parallel to the data list, one flag per position; bindView reads it for nonzero statuses, so
     * setData must have been called with the current list first.
     */
    private List<Boolean> expanded;

    public NewFriendsAdapter(Context context, List list) {
        super(list);
        this.context = context;
    }

    @Override
    public void setData(List<FriendInvite> list) {
        super.setData(list);
        // Rebuilt on every new list, so all rows start collapsed, e.g. three invites give [false,
        // false, false].
        expanded = new ArrayList<>();
        for (FriendInvite invite: list) {
            expanded.add(false);
        }
    }

    public void addReadIds(List<String> ids) {
        // Duplicates are kept, because addAll does not check for ids already present.
        this.readIds.addAll(ids);
    }

    /**
     * Each id removes only one matching entry: after adding ["a", "a"], removing ["a"] still
     * leaves one "a".
     */
    public void removeReadIds(List<String> ids) {
        for(String id: ids) {
            if(this.readIds.contains(id)) {
                this.readIds.remove(id);
            }
        }
    }

    public void setOnItemButtonClickListener(ChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindItem(NewFriendsViewHolder holder, FriendInvite friendInvite, int position) {
        bindView(holder, friendInvite, position);
    }

    protected void bindView(final NewFriendsViewHolder holder, final FriendInvite friendInvite, final int position) {
        int status = friendInvite.getStatus();
        ImageView headerView = (ImageView) holder.getView(R.id.new_friends_header);
        if (StringUtils.isBlank(friendInvite.getInviterName())) {
            Glide.clear(headerView);
            headerView.setImageResource(R.mipmap.icon_default_head);
        } else {
            final ImageView finalHeaderView = headerView;
            Glide.with(headerView.getContext()).using(new OssFetcherFactory()).load(friendInvite.getInviterName())
                    .asBitmap().placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head).into(finalHeaderView);
        }
        holder.setText(R.id.new_friends_name, friendInvite.getInviteeName());

        int isRead = 0;
        // The marker is visible when the invite has priority 0 or its invite code is among the
        // read ids, and invisible otherwise.
        if (friendInvite.getPriority() == 0 || readIds.contains(friendInvite.getInviteCode())) {
            isRead = 1;
        }
        holder.setVisibility(R.id.new_friend_isread, isRead == 1 ? View.VISIBLE : View.INVISIBLE);

        if (status == 0) {
        } else {
            // The remark is read as an index into MatchLabels.searchOptions: "2" picks
            // searchOptions[2] when the array has more than two entries, while "abc" or an
            // out-of-range number shows an empty source.
            String source = friendInvite.getRemark();
            int pos = -1;
            try {
                pos = Integer.parseInt(source);
            } catch (NumberFormatException e) {
                pos = -1;
            }
            if (pos >= 0 && pos < MatchLabels.searchOptions.length) {
                source = MatchLabels.searchOptions[pos];
            } else {
                source = "";
            }
            holder.setText(R.id.new_friends_source, source);
            List<FriendInviteContent> contents = friendInvite.getContents();
            // Sorts the invite's own contents list in place, so the order persists on the invite
            // after binding.
            Collections.sort(contents, new TimeComparator());
            ListView lv = (ListView) holder.getView(R.id.new_friends_message_list);
            MessageAdapter messageAdapter = new MessageAdapter(context, contents);
            ViewGroup.LayoutParams lp = lv.getLayoutParams();
            int count = contents.size();
            if (count > 0) {
                // measure one row to size the list: all rows when expanded, only the first otherwise
                View listItem = messageAdapter.getView(0, null, lv);
                // Two zero specs measure the row as UNSPECIFIED, giving its natural height without
                // a parent limit.
                listItem.measure(0, 0);
                if (count > 1) {
                    holder.setVisibility(R.id.new_friends_message_expand, View.VISIBLE);
                    if (!expanded.get(position)) {
                        holder.setText(R.id.new_friends_message_expand_str, context.getString(R.string.recommend_nearby_interest_expand));
                        holder.setImageResource(R.id.new_friends_message_expand_img, R.drawable.icon_down_arrow);
                    } else {
                        holder.setText(R.id.new_friends_message_expand_str, context.getString(R.string.recommend_nearby_interest_unexpand));
                        holder.setImageResource(R.id.new_friends_message_expand_img, R.mipmap.nearby_interest_up_arrow);
                    }
                    holder.setOnClickListener(R.id.new_friends_message_expand, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Flips this row's flag and rebinds only this item, which reruns the
                            // sizing below with the new state.
                            expanded.set(position, !expanded.get(position));
                            notifyItemChanged(position);
                        }
                    });
                } else {
                    holder.setVisibility(R.id.new_friends_message_expand, View.GONE);
                }
                if(expanded.get(position)) {
                    // Each row counts one divider plus 5 extra pixels in total: with a 40px row,
                    // 1px divider and 3 messages, the expanded height is 40*3 + 3*1 + 5 = 128 and
                    // the collapsed one is 40 + 1 + 5 = 46.
                    lp.height = listItem.getMeasuredHeight() * count + count * lv.getDividerHeight() + 5;
                } else {
                    lp.height = listItem.getMeasuredHeight() + lv.getDividerHeight() + 5;
                }
                lv.setLayoutParams(lp);
            } else {
                holder.setVisibility(R.id.new_friends_message_expand, View.GONE);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lv.setLayoutParams(lp);
            }
            lv.setAdapter(messageAdapter);
        }
        // Only statuses 0 and 1 get a button handler; since the view type is the status, holders
        // are recycled only among rows of the same status.
        if (status == 1 || status == 0) {
            holder.setOnClickListener(R.id.new_friends_btn, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The adapter position is reported, and taps are ignored while no listener
                        // is set.
                        listener.onChoice(position);
                    }
                }
            });
        }
    }
    /**
     * Using the status as the view type is what lets createItemViewHolder pick a layout per
     * status.
     */
    @Override public int getItemViewType(int position){ return ((FriendInvite) getItem(position)).getStatus();  }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public NewFriendsViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        int layout = 0;
        // Statuses 0 to 3 map to the delete, unagree, beapply and agree layouts, and any other
        // value leaves layout at 0.
        switch (viewType) {
            case 0:
                layout = R.layout.item_new_friends_delete;
                break;
            case 1:
                layout = R.layout.item_new_friends_unagree;
                break;
            case 2:
                layout = R.layout.item_new_friends_beapply;
                break;
            case 3:
                layout = R.layout.item_new_friends_agree;
                break;
        }
        return new NewFriendsViewHolder(inflate(parent, layout));
    }

    public class NewFriendsViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        public NewFriendsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
