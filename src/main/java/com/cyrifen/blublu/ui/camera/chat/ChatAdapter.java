/*
 * Shows a chat as a RecyclerView list, choosing each row's layout from the message's direction and
 * content type. getItemViewType picks a layout id, createMessageViewHolder inflates it, and
 * bindMessage hands the media part to MessageRenderer before drawing read, sending, failed,
 * blacklist or screenshot state itself. Part of that state comes from a record BlubluDbManager
 * looks up by message id. markRead and removeMessage find their row through indexOfMessageId.
 * Tapping a failed send row posts the message to the shared MessageHandler.
 */
package com.cyrifen.blublu.ui.camera.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.telviza.base.baseutil.DateUtils;
import com.telviza.base.baseutil.MessageHandler;
import com.telviza.function.analytics.session.AnalyticsSessionRecorder;
import com.telviza.widget.recyclerview.BaseRecyclerAdapter;
import com.cyrifen.blublu.R;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.Category;
import com.cyrifen.function.im.message.BurnImageMessage;
import com.cyrifen.function.im.message.EmojiMessage;
import com.cyrifen.blublu.im.message.VideoMessage;
import com.orhanobut.logger.Logger;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.HashMap;
import java.util.List;

public class ChatAdapter extends BaseRecyclerAdapter {

    /**
     * Layout resource ids double as view types: getItemViewType returns one of these and
     * createMessageViewHolder inflates that id directly.
     */
    private final int imageToLayout = R.layout.chat_p2p_item_msg_image_to;
    private final int videoToLayout = R.layout.chat_p2p_item_msg_video_to;
    private final int emojiToLayout = R.layout.chat_p2p_item_msg_emoji_to;
    private final int emptyLayout = R.layout.chat_p2p_item_msg_empty;
    /**
     * Used only for the extra position just past the data when the base adapter's hasFooter is
     * set.
     */
    private final int footLayout = R.layout.recycler_empty_foot;

    private MessageRenderer renderer;
    private MessageHandler handler;
    private BlubluDbManager messageStore;
    /**
     * Replaces the row's received status with one built from 4 and redraws the whole list, not
     * just the row; an id not in the list changes nothing.
     */
    public void markRead(int messageId) {
        int index = indexOfMessageId(messageId);
        if (index != -1) {
            Message message = (Message) getData().get(index);
            message.setReceivedStatus(new Message.ReceivedStatus(4));
            notifyDataSetChanged();
        }
    }

    /**
     * The index is taken before removal so notifyItemRemoved reports the position the row had,
     * letting later rows shift up by one.
     */
    public void removeMessage(int messageId) {
        int index = indexOfMessageId(messageId);
        if (index != -1) {
            getData().remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Linear scan that returns the first match or -1; for ids [7, 9, 9], looking up 9 gives 1. The
     * result is a data index, which is also the row position.
     */
    public int indexOfMessageId(int messageId) {
        int index = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (((Message) getData().get(i)).getMessageId() == messageId) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Takes the row position (indexOfMessageId's result); -1, a message not in the list, is
     * ignored. The caller redraws the row.
     */
    public void markReceiveFailed(int position) {
        if (position != -1) {
            Message message = (Message) getData().get(position);
            message.setReceivedStatus(new Message.ReceivedStatus(16));
        }
    }

    /**
     * Gives 0 for an empty adapter as well as for one row, so it never returns -1; with 5 items it
     * returns 4.
     */
    public int getLastPosition() {
        return getItemCount() == 0 ? 0 : getItemCount() - 1;
    }

    /**
     * The same MessageHandler goes to the renderer and to the resend listener.
     */
    public ChatAdapter(List<Message> models, MessageHandler messageHandler, BlubluDbManager store) {
        super(models);
        renderer = new MessageRenderer(messageHandler);
        handler = messageHandler;
        messageStore = store;
    }

    @Override
    protected void onBindItem(BaseViewHolder holder, Object model, int position) {
        // Every holder comes from createMessageViewHolder, so the cast to MessageViewHolder holds.
        bindMessage((MessageViewHolder) holder, (Message) model, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }
    protected void bindMessage(MessageViewHolder holder, Message message, int position) {
        // Footer and empty rows have none of the status views, and the footer position equals the
        // data size, so returning first also keeps getData().get from reading past the end.
        int layoutId = getItemViewType(position);
        if (layoutId == R.layout.recycler_empty_foot || layoutId == R.layout.chat_p2p_item_msg_empty) {
            return;
        }
        final Message chatMessage = (Message) getData().get(position);
        final Category category = messageStore.getMessageSentStatus(String.valueOf(chatMessage.getMessageId()));//是否在黑名单
        // The three layouts are distinct, so at most one renderer call runs per row; emoji rows
        // get only the time text below.
        if (layoutId == imageToLayout) {
            renderer.renderImage(holder, chatMessage, category);
        }
        if (layoutId == videoToLayout) {
            renderer.renderVideo(holder, chatMessage, category);
        }
        if (layoutId == emojiToLayout) {
            renderer.renderEmoji(holder, chatMessage, category);
        }
        long sentTime = chatMessage.getSentTime();


        boolean right = chatMessage.getMessageDirection() == (Message.MessageDirection.SEND) ? true : false;
        // The status block runs only for sent image and video rows, whose layouts contain the
        // resend and status views.
        if (right && (layoutId == videoToLayout || layoutId == imageToLayout)) {//right
            final RelativeLayout resendView = (RelativeLayout) holder.getView(R.id.to_layout);
            Logger.d("!!! message status == " + chatMessage.getReceivedStatus().getFlag() + ", messageId=" + chatMessage.getMessageId());
            //只有send消息有已读未读图标
            if(chatMessage.getSentStatus()== Message.SentStatus.FAILED) {
                holder.setImageResource(R.id.chat_header, R.drawable.icon_mine_failed);
            }else if (chatMessage.getReceivedStatus().isDownload()) {//已读
                holder.setImageResource(R.id.chat_header, R.drawable.ic_icon_mine_read);
                holder.setText(R.id.chat_message_status, "已读");

            } else {//未读
                holder.setImageResource(R.id.chat_header, R.drawable.ic_icon_mine_unread);
                holder.setText(R.id.chat_message_status, "未读");

            }

            // A local record takes precedence over sending or failed state: sortOrder 0 shows the
            // blacklist text, any other value the screenshot text, and neither can be resent.
            if (category != null) {//本地记录：黑名单或被截屏
                if (category.getSortOrder() == 0) {//黑名单
                    holder.setImageResource(R.id.chat_header, R.drawable.icon_mine_failed);
                    holder.getView(R.id.chat_upload_text).setVisibility(View.GONE);
                    holder.getView(R.id.chatlist_time).setVisibility(View.VISIBLE);//显示时间
                    holder.getView(R.id.chat_sentstatus_layout).setVisibility(View.VISIBLE);
                    holder.setText(R.id.chat_image_resent, "");
                    holder.setText(R.id.chat_message_status, "黑名单");

                } else {//被截屏
                    holder.getView(R.id.chat_upload_text).setVisibility(View.GONE);
                    holder.getView(R.id.chatlist_time).setVisibility(View.VISIBLE);//显示时间
                    holder.getView(R.id.chat_sentstatus_layout).setVisibility(View.VISIBLE);
                    holder.setText(R.id.chat_image_resent, "");
                    holder.setText(R.id.chat_message_status, "被截屏");
                }
                // Holders are recycled, so a holder last bound to a failed row would otherwise
                // keep its resend listener.
                clearClickListener(resendView);
            } else {
                // Every branch sets all three visibilities, again because a recycled holder may
                // carry another row's settings.
                if (chatMessage.getSentStatus() == Message.SentStatus.SENDING) {//发送中
                    holder.getView(R.id.chat_upload_text).setVisibility(View.VISIBLE);
                    holder.getView(R.id.chatlist_time).setVisibility(View.GONE);
                    holder.getView(R.id.chat_sentstatus_layout).setVisibility(View.INVISIBLE);
                    holder.setText(R.id.chat_upload_text, "正在发送");
                    holder.setText(R.id.chat_message_status, "");

                    clearClickListener(resendView);
                } else if (chatMessage.getSentStatus() == Message.SentStatus.FAILED) {//发送失败
                    holder.getView(R.id.chat_upload_text).setVisibility(View.VISIBLE);
                    holder.getView(R.id.chatlist_time).setVisibility(View.GONE);
                    holder.getView(R.id.chat_sentstatus_layout).setVisibility(View.VISIBLE);
                    holder.setText(R.id.chat_upload_text, "未发送成功");
                    holder.setText(R.id.chat_image_resent, "重发");
                    holder.setText(R.id.chat_message_status, "");
                    // Only a failed send without a local record becomes tappable for resend.
                    setResendListener(resendView, chatMessage);
                } else {
                    holder.getView(R.id.chat_upload_text).setVisibility(View.GONE);
                    holder.getView(R.id.chatlist_time).setVisibility(View.VISIBLE);//显示时间
                    holder.getView(R.id.chat_sentstatus_layout).setVisibility(View.INVISIBLE);
                    clearClickListener(resendView);
                }
            }
        }
        // Set for every bound message row, including ones where the time view was just hidden.
        holder.setText(R.id.chatlist_time, DateUtils.formatTime(sentTime));
    }

    /**
     * A click posts an android.os.Message with what 1 and the chat message as obj to the handler.
     * The analytics event is recorded when the listener is attached, that is, each time a failed
     * row is bound.
     */
    private void setResendListener(View resendView, final Message chatMessage) {
        resendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.os.Message msg = new android.os.Message();
                msg.what=1;
                msg.obj=chatMessage;
                handler.sendMessage(msg);
            }
        });
        HashMap<String,String> map=new HashMap<String,String>();
        AnalyticsSessionRecorder.getInstance().onEvent(context, "resend_message", map);
    }

    private void clearClickListener(View resendView) {
        resendView.setOnClickListener(null);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at position data size, one past the last message.
        if (hasFooter && position == getData().size()) {
            return footLayout;
        } else {
            int layoutId = emptyLayout;
            Message message = (Message) getData().get(position);
            MessageContent content = message.getContent();
            // Received messages and unknown content both map to the empty layout; a sent
            // BurnImageMessage, for example, gets imageToLayout.
            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                layoutId = emptyLayout;
            } else if (content instanceof BurnImageMessage) {
                layoutId = imageToLayout;
            } else if (content instanceof VideoMessage) {
                layoutId = videoToLayout;
            } else if (content instanceof EmojiMessage) {
                layoutId = emojiToLayout;
            } else {
                layoutId = emptyLayout;
            }
            return layoutId;
        }
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(inflate(parent, viewType));
    }

    /**
     * Adds nothing to the base holder; it gives bindMessage and MessageRenderer a named type to
     * cast to.
     */
    public class MessageViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public MessageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
