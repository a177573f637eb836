/*
 * Wraps one RongCloud conversation, fixed at construction and exposed read-only through a single
 * getter.
 */
package com.cyrifen.blublu.event;

import io.rong.imlib.model.Conversation;

public class ConversationEvent {

    public ConversationEvent(Conversation conversation) {
        this.conversation = conversation;
    }

    private Conversation conversation;

    public Conversation getConversation() {
        return conversation;
    }
}
