/*
 * Adapts a list of Rong IM messages to a RecyclerView of received chat rows, using layout resource
 * ids as view types. getItemViewType picks a layout from the message direction and content class,
 * the base adapter inflates that id, and bindMessage hands the row to a shared BurnMessageBinder.
 * The binder posts user actions to the same MessageHandler given to the constructor. markRead and
 * markFailed change a message's received status in place and refresh the list so the binder
 * redraws the row.
 */
package com.cyrifen.blublu.ui.camera.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.telviza.base.baseutil.MessageHandler;
import com.cyrifen.blublu.R;
import com.cyrifen.function.im.message.BurnImageMessage;
import com.cyrifen.function.im.message.EmojiMessage;
import com.cyrifen.function.im.message.InviteMessage;
import com.cyrifen.function.im.message.SpeechMessage;
import com.cyrifen.blublu.im.message.VideoMessage;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.List;

/**
 * View types here are layout resource ids. inflate inflates viewType directly, and
 * bindMessage dispatches on the same ids.
 */
public class ChatMessageAdapter extends com.telviza.widget.recyclerview.BaseRecyclerAdapter {

    /**
     * Footer row, shown only when the inherited hasFooter is set, at the position just past the
     * last message.
     */
    private final int layoutFoot = R.layout.recycler_empty_foot;
    /**
     * Used for sent messages and for any received content type not matched below; bindMessage
     * calls no binder for it.
     */
    private final int layoutEmpty = R.layout.chat_p2p_item_msg_empty;
    private final int layoutImageFrom = R.layout.chat_p2p_item_msg_image_from;
    private final int layoutVideoFrom = R.layout.chat_p2p_item_msg_video_from;
    private final int layoutEmojiFrom = R.layout.chat_p2p_item_msg_emoji_from;
    private final int layoutInviteFrom = R.layout.chat_p2p_item_msg_invite_from;
    /**
     * Created in the constructor with the same handler, so row taps and adapter callers report to
     * one place.
     */
    private BurnMessageBinder binder;
    private MessageHandler listener;

    public ChatMessageAdapter(List<Message> datas, MessageHandler listener) {
        super(datas);
        binder = new BurnMessageBinder(listener);
        this.listener = listener;
    }

    /**
     * 标记已读
     */
    public void markRead(int messageId) {
        // Does nothing when the id is not in the list. It replaces the received status with one
        // built from flag 1. Speech messages get no refresh, so their rows are not rebound here.
        int idx = indexOfMessageId(messageId);
        if (idx >= 0) {
            Message message = (Message) getData().get(idx);
            message.setReceivedStatus(new Message.ReceivedStatus(1));
            if (!(message.getContent() instanceof SpeechMessage)) {
                this.notifyDataSetChanged();
            }
        }
    }

    public void markFailed(int messageId) {
        // Same lookup and refresh rule as markRead, with flag 4.
        int idx = indexOfMessageId(messageId);
        if (idx < 0) {
            return;
        }
        Message message = (Message) getData().get(idx);
        message.setReceivedStatus(new Message.ReceivedStatus(4));
        if (!(message.getContent() instanceof SpeechMessage)) {
            this.notifyDataSetChanged();
        }
    }

    /**
     * 根据消息ID查序号
     */
    public int indexOfMessageId(int messageId) {
        // Linear scan returning the first matching index, or -1; it runs once on each mark call.
        for (int i = 0; i < getData().size(); i++) {
            if (((Message) getData().get(i)).getMessageId() == messageId) {
                return i;
            }
        }
        return -1;
    }

    public int lastPosition() {
        // Returns 0 for an empty adapter as well as for a single item, so the result alone cannot
        // tell those apart.
        return getItemCount() == 0 ? 0 : getItemCount() - 1;
    }

    @Override
    protected void onBindItem(com.telviza.widget.recyclerview.BaseRecyclerAdapter.BaseViewHolder holder, Object item, int position) {
        // The cast holds because onCreateViewHolder builds only MessageViewHolder instances.
        this.bindMessage((MessageViewHolder) holder, (Message) item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageHolder(parent, viewType);
    }

    protected void bindMessage(MessageViewHolder holder, Message message, int position) {
        // The view type is recomputed from position; footer and empty rows have nothing to bind.
        int i = getItemViewType(position);
        if(i!=layoutFoot && i!=layoutEmpty) {
            // The message is read again from getData by position rather than taken from the
            // message argument.
            Message msg = (Message) getData().get(position);
            if (i == layoutImageFrom) {
                binder.bindImage(holder, msg);
            } else if (i == layoutVideoFrom) {
                binder.bindVideo(holder, msg);
            } else if (i == layoutEmojiFrom) {
                // Emoji rows are routed to a binder method that changes nothing.
                binder.bindNothing(holder, msg);
            } else if (i == layoutInviteFrom) {
                binder.bindInvite(holder, msg);
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        int layoutId;
        // When hasFooter is set, position equal to the data size is the footer; this test must
        // come first, because getData().get(position) would be out of range there.
        if (hasFooter && position == getData().size()) {
            layoutId = layoutFoot;
        } else {
            Message msg = (Message) getData().get(position);
            MessageContent content = msg.getContent();
            // Direction is checked before content, so every sent message uses the empty layout
            // whatever it carries.
            boolean isSend = msg.getMessageDirection() == Message.MessageDirection.SEND;
            if (isSend) {
                layoutId = layoutEmpty;
            } else if (content instanceof BurnImageMessage) {
                layoutId = layoutImageFrom;
            } else if (content instanceof VideoMessage) {
                layoutId = layoutVideoFrom;
            } else if (content instanceof EmojiMessage) {
                layoutId = layoutEmojiFrom;
            } else if (content instanceof InviteMessage) {
                layoutId = layoutInviteFrom;
            } else {
                layoutId = layoutEmpty;
            }
        }
        return layoutId;
    }

    public MessageViewHolder createMessageHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id, so it goes straight to inflate.
        View view = inflate(parent, viewType);
        return new MessageViewHolder(view);
    }

    /**
     * Adds setText with a string resource and setBackgroundResource. A resId of 0 removes the
     * background, which is how the binder clears it for read and expired rows.
     */
    public class MessageViewHolder extends com.telviza.widget.recyclerview.BaseRecyclerAdapter.BaseViewHolder {

        public MessageViewHolder(View v) {
            super(v);
        }

        public void setText(int viewId, int resId) {
            ((android.widget.TextView) getView(viewId)).setText(resId);
        }

        public void setBackgroundResource(int viewId, int resId) {
            getView(viewId).setBackgroundResource(resId);
        }
    }
}
