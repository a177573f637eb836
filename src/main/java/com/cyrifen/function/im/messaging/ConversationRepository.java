package com.cyrifen.function.im.messaging;

import com.cyrifen.function.im.ErrorMessages;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.callback.Callback;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * Conversation operations on the RongIMClient singleton. The rongDbControl field (the local
 * message database) is used only for the unread counts.
 */
public class ConversationRepository {
    volatile RongDbControl rongDbControl;

    public ConversationRepository(RongDbControl rongDbControl) {
        this.rongDbControl = rongDbControl;
    }

    public void getConversationList(final Callback<List<Conversation>> callback) {
        // Only PRIVATE conversations are listed.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                System.out.println("!!! text congerssss " + list);
                callback.onSuccess(list);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                System.out.println("!!! getConversationList error =============" + errorCode.getMessage());
                // Library error codes are mapped to ErrorMessages by their numeric value.
                callback.onError(ErrorMessages.forCode(errorCode.getValue()));
            }
        }, Conversation.ConversationType.PRIVATE);
    }

    /**
     * After a successful update the conversation is re-read, so the callback receives the stored
     * Conversation rather than the Boolean result.
     */
    public void updateConversationInfo(final Conversation.ConversationType conversationType, final String targetId, final String title, final String extra, final Callback<Conversation> callback) {
        RongIMClient.getInstance().updateConversationInfo(conversationType, targetId, title, extra, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                ConversationRepository.this.getConversation(conversationType, targetId, title, extra, new Callback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        callback.onSuccess(conversation);
                    }

                    @Override
                    public void onError(ErrorMessages errorMessages) {
                        // The lookup's error is rebuilt from its code before being passed on.
                        callback.onError(ErrorMessages.forCode(errorMessages.getCode()));
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(ErrorMessages.forCode(errorCode.getValue()));
            }
        });
    }

    /**
     * Creates the conversation with a placeholder message when it does not exist yet.
     */
    public void getConversation(final Conversation.ConversationType conversationType, final String targetId, final String title, final String extra, final Callback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A null result means the conversation does not exist. Inserting a local message
                // creates it, and title and extra are then applied through updateConversationInfo.
                if (conversation == null) {
                    RongIMClient.getInstance().insertMessage(conversationType, targetId, "", TextMessage.obtain("null"), new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {
                            // The caller receives the conversation as re-read after the update,
                            // not the null from the first lookup.
                            ConversationRepository.this.updateConversationInfo(conversationType, targetId, title, extra, new Callback<Conversation>() {
                                @Override
                                public void onSuccess(Conversation conversation) {
                                    callback.onSuccess(conversation);
                                }

                                @Override
                                public void onError(ErrorMessages errorMessages) {
                                }
                            });
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                } else {
                    callback.onSuccess(conversation);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(ErrorMessages.forCode(errorCode.getValue()));
            }
        });
    }

    /**
     * Removes the conversation entry first, and deletes its messages only if that succeeds. The
     * callback reports the result of the message deletion.
     */
    public void removeConversation(final Conversation.ConversationType conversationType, final String targetId, final Callback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean bool) {
                RongIMClient.getInstance().deleteMessages(conversationType, targetId, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean bool) {
                        callback.onSuccess(bool);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Only a failure of the removal step reaches the callback here.
                callback.onError(ErrorMessages.forCode(errorCode.getValue()));
            }
        });
    }

    public int getUnreadCount(Conversation.ConversationType conversationType, String str) {
        return this.rongDbControl.countUnreadByTarget(conversationType, str);
    }

    public int getTotalUnreadCount(Conversation.ConversationType conversationType) {
        return this.rongDbControl.countUnreadByType(conversationType);
    }
}
