package com.cyrifen.blublu.ui.main.conversation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.dimvp.oss.OssFetcherFactory;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;
import com.cyrifen.function.im.session.SessionInfo;
import com.telviza.base.baseutil.StringUtils;
import com.telviza.widget.recyclerview.BaseRecyclerAdapter;

import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of conversations on the Hi page: each cell shows the cover (the picture last exchanged, or
 * the friend's avatar), the friend's name, the unread count and a status line. The footer row only
 * keeps the last cells clear of the navigation bar.
 */
public class ConversationListAdapter extends BaseRecyclerAdapter<SessionInfo, BaseRecyclerAdapter.BaseViewHolder> {

    private List<LabelFriendsInfo> friends;
    private boolean groupEnabled = true;
    // What the IM service reported per target since the list was loaded.
    private final Map<String, CellState> states = new HashMap<>();

    public ConversationListAdapter(Context context, List<SessionInfo> conversations, List<LabelFriendsInfo> friends) {
        super(context, conversations);
        this.friends = friends;
    }

    public void setFooterEnabled(boolean enabled) {
        hasFooter = enabled;
    }

    /**
     * With false, group conversations are left out of the lists set afterwards.
     */
    public void setGroupEnabled(boolean enabled) {
        groupEnabled = enabled;
    }

    public boolean isFooterPosition(int position) {
        return hasFooter && position == getItemCount() - 1;
    }

    public void setFriends(List<LabelFriendsInfo> friends) {
        this.friends = friends;
    }

    public List<SessionInfo> getConversations() {
        return data;
    }

    public void setConversations(List<SessionInfo> conversations) {
        if (groupEnabled) {
            setData(conversations);
            return;
        }
        List<SessionInfo> privateOnly = new ArrayList<>();
        for (SessionInfo sessionInfo : conversations) {
            if (sessionInfo.getConversation().getConversationType() == Conversation.ConversationType.PRIVATE) {
                privateOnly.add(sessionInfo);
            }
        }
        setData(privateOnly);
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void notifyRangeChanged(int start, int count) {
        notifyItemRangeChanged(start, count);
    }

    public void removeConversation(String targetId) {
        int index = indexOfTargetId(targetId);
        if (index >= 0) {
            data.remove(index);
            states.remove(targetId);
            notifyDataSetChanged();
        }
    }

    public void moveToTop(String targetId) {
        int index = indexOfTargetId(targetId);
        if (index > 0) {
            data.add(0, data.remove(index));
            notifyItemRangeChanged(0, index + 1);
        }
    }

    /**
     * Puts the given conversation in place of the one with the same target id.
     */
    public void updateConversation(Conversation conversation) {
        int index = indexOfTargetId(conversation.getTargetId());
        if (index >= 0) {
            data.get(index).setConversation(conversation);
            notifyItemChanged(index);
        }
    }

    /**
     * Records what the IM service reported for targetId: a new cover path, a receipt status, a
     * send status, a screenshot count or the time of the last message sent. A null or negative
     * value leaves that part unchanged.
     */
    public void updateConversationInfo(String targetId, String cover, String receiptStatus, String sendStatus,
                                       int screenshotCount, long time) {
        CellState state = states.get(targetId);
        if (state == null) {
            state = new CellState();
            states.put(targetId, state);
        }
        if (cover != null) {
            state.cover = cover;
        }
        if (receiptStatus != null) {
            state.receiptStatus = receiptStatus;
        }
        if (sendStatus != null) {
            state.sendStatus = sendStatus;
        }
        if (screenshotCount >= 0) {
            state.screenshotCount = screenshotCount;
        }
        int index = indexOfTargetId(targetId);
        if (index >= 0) {
            if (time >= 0) {
                data.get(index).getConversation().setSentTime(time);
            }
            notifyItemChanged(index);
        }
    }

    public int indexOfTargetId(String targetId) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getConversation().getTargetId().equals(targetId)) {
                return i;
            }
        }
        return -1;
    }

    private LabelFriendsInfo findFriend(String targetId) {
        if (friends == null) {
            return null;
        }
        for (LabelFriendsInfo friend : friends) {
            if (targetId.equals(friend.getId())) {
                return friend;
            }
        }
        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new BaseViewHolder(inflate(parent, R.layout.item_main_conversation_footer));
        }
        return new BaseViewHolder(inflate(parent, R.layout.item_main_conversation));
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, SessionInfo item, int position) {
        if (item == null) {
            return;
        }
        Conversation conversation = item.getConversation();
        String targetId = conversation.getTargetId();
        LabelFriendsInfo friend = findFriend(targetId);
        CellState state = states.get(targetId);

        String name = friend != null && !StringUtils.isBlank(friend.getDisplayName())
                ? friend.getDisplayName() : conversation.getConversationTitle();
        holder.setText(R.id.conversation_item_name, name);

        int unread = conversation.getUnreadMessageCount();
        holder.setText(R.id.conversation_item_unread, String.valueOf(unread));
        holder.setVisibility(R.id.conversation_item_unread, unread > 0 ? View.VISIBLE : View.GONE);

        int status = 0;
        if ((state != null && state.screenshotCount > 0) || item.getUnreadCount() > 0) {
            status = R.string.conversation_status_screenshot;
        } else if (unread > 0) {
            status = R.string.conversation_status_new;
        } else if (state != null && "0".equals(state.receiptStatus)) {
            status = R.string.conversation_status_opened;
        } else if (state != null && "1".equals(state.sendStatus)) {
            status = R.string.conversation_status_sent;
        }
        holder.setText(R.id.conversation_item_status, status == 0 ? "" : context.getString(status));

        ImageView cover = (ImageView) holder.getView(R.id.conversation_item_cover);
        String coverPath = state != null && state.cover != null ? state.cover : conversation.getPortraitUrl();
        String avatar = friend != null && friend.getFri_id() != null ? friend.getFri_id().getAvatar() : null;
        if (!StringUtils.isBlank(coverPath) && new File(coverPath).exists()) {
            Glide.with(context).load(new File(coverPath)).placeholder(R.mipmap.icon_default_head).into(cover);
        } else if (!StringUtils.isBlank(avatar)) {
            Glide.with(context).using(new OssFetcherFactory()).load(avatar)
                    .placeholder(R.mipmap.icon_default_head).error(R.mipmap.icon_default_head).into(cover);
        } else {
            cover.setImageResource(R.mipmap.icon_default_head);
        }
    }

    private static class CellState {
        String cover;
        String receiptStatus;
        String sendStatus;
        int screenshotCount;
    }
}
