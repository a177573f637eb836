package com.cyrifen.blublu.event;

/**
 * Asks the IM service to update a conversation's title and description; conversationKey picks
 * the listener told of the change.
 */
public class ConversationInfoEvent {

    public ConversationInfoEvent(String targetId, String title, String description, String conversationKey) {
        this.targetId = targetId;
        this.title = title;
        this.description = description;
        this.conversationKey = conversationKey;
    }

    private String targetId;
    private String title;
    private String description;
    private String conversationKey;

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getConversationKey() {
        return conversationKey;
    }
}
