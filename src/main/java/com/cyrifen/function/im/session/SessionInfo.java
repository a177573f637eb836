/*
 * Holds one conversation entry's display data: the SDK Conversation plus a target id, title,
 * content text and unread count. It is a plain holder with independent getters and setters, and
 * nothing here keeps targetId or unreadCount in step with the Conversation object.
 */
package com.cyrifen.function.im.session;

import io.rong.imlib.model.Conversation;

public class SessionInfo {
    private Conversation conversation;
    private String targetId;
    private String title;
    private String content;
    /**
     * Starts at 0 and accepts any int, including negative values.
     */
    private int unreadCount;

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
