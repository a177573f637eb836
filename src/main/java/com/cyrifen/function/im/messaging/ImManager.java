/*
 * Facade that routes IM calls to two collaborators: conversation listing, lookup, update, removal
 * and unread counts go to ConversationRepository, while sending, reading, deleting and status
 * changes of messages go to MessageSender. Each method forwards its arguments unchanged.
 * Asynchronous results reach the caller's Callback or MessageActions, while counts and message
 * lists are returned directly. The collaborators are injected through the constructor and never
 * reassigned here.
 */
package com.cyrifen.function.im.messaging;

import com.cyrifen.function.im.callback.Callback;
import com.cyrifen.function.im.callback.message.MessageActions;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

public class ImManager {
    private ConversationRepository conversationRepository;
    /**
     * Resolves to this package's MessageSender type, not the callback interface of that name,
     * which sendImageMessage names in full.
     */
    private MessageSender messageSender;
    private ClientHolder clientHolder;

    public ImManager(MessageSender messageSender, ConversationRepository conversationRepository, ClientHolder clientHolder) {
        this.messageSender = messageSender;
        this.conversationRepository = conversationRepository;
        this.clientHolder = clientHolder;
    }

    public void getConversationList(Callback<List<Conversation>> callback) {
        this.conversationRepository.getConversationList(callback);
    }

    public void updateConversationInfo(Conversation.ConversationType conversationType, String targetId, String title, String extra, Callback<Conversation> callback) {
        this.conversationRepository.updateConversationInfo(conversationType, targetId, title, extra, callback);
    }

    /**
     * Forwards to the repository's getConversation, passing the title and extra text along.
     */
    public void getOrCreateConversation(Conversation.ConversationType conversationType, String targetId, String title, String extra, Callback<Conversation> callback) {
        this.conversationRepository.getConversation(conversationType, targetId, title, extra, callback);
    }

    public void removeConversation(Conversation.ConversationType conversationType, String targetId, Callback<Boolean> callback) {
        this.conversationRepository.removeConversation(conversationType, targetId, callback);
    }

    public int getUnreadCount(Conversation.ConversationType conversationType, String str) {
        return this.conversationRepository.getUnreadCount(conversationType, str);
    }

    public int getTotalUnreadCount(Conversation.ConversationType conversationType) {
        return this.conversationRepository.getTotalUnreadCount(conversationType);
    }

    /**
     * The outcome arrives through MessageActions, which carries both overall success or error and
     * per-id sent or failed events.
     */
    public void sendMessage(Message message, MessageActions callback) {
        this.messageSender.sendMessage2(message, callback);
    }

    public void sendImageMessage(Message message, com.cyrifen.function.im.callback.message.MessageSender sendCallback) {
        this.messageSender.sendImageMessage2(message, sendCallback);
    }

    public Message getMessageById(int id) {
        return this.messageSender.getMessage(id);
    }

    /**
     * Forwards only the target id to the sender's getLatestMessages.
     */
    public List<Message> getMessages(String targetId) {
        return this.messageSender.getLatestMessages(targetId);
    }

    /**
     * Forwards the target id and count to the sender's getMessages.
     */
    public List<Message> getLatestMessages(String targetId, int count) {
        return this.messageSender.getMessages(targetId, count);
    }

    /**
     * Returns only the target's messages whose ids appear in objectNameArray, as filtered by the
     * sender.
     */
    public List<Message> getMessagesByObjectNames(String targetId, String[] objectNameArray) {
        return this.messageSender.getMessagesByTypes(targetId, objectNameArray);
    }

    public void deleteMessage(int messageId, Callback<Boolean> callback) {
        this.messageSender.deleteMessage(messageId, callback);
    }

    /**
     * Hands the conversation type, target id and draft text to the sender's sendReceipt.
     */
    public void saveDraft(Conversation.ConversationType conversationType, String targetId, String draft) {
        this.messageSender.sendReceipt(conversationType, targetId, draft);
    }

    /**
     * The Boolean outcome arrives through the callback rather than as a return value.
     */
    public void setReceivedStatus(int messageId, Message.ReceivedStatus receivedStatus, Callback<Boolean> callback) {
        this.messageSender.setReceivedStatus(messageId, receivedStatus, callback);
    }

    public void setSentStatus(int messageId, Message.SentStatus sentStatus, Callback<Boolean> callback) {
        this.messageSender.setSentStatus(messageId, sentStatus, callback);
    }
}
