/*
 * Wraps RongIMClient calls for sending and updating chat messages, and forwards message reads to
 * the RongDbControl given to the constructor. Each SDK callback is translated for the caller: an
 * ErrorCode becomes text through ErrorMessages.forCode on its numeric value, and success values
 * arrive as Object and are cast to Message or Boolean before being passed on. sendMessage2 reports
 * twice, first the message id through the send callback and then the Message through the result
 * callback. Receipt sending only prints its outcome and tells no caller.
 */
package com.cyrifen.function.im.messaging;

import com.cyrifen.function.im.ErrorMessages;
import com.cyrifen.function.im.RongDbControl;
import com.cyrifen.function.im.callback.Callback;
import com.cyrifen.function.im.callback.message.MessageActions;
import com.cyrifen.function.im.message.BurnImageMessage;
import com.cyrifen.function.im.message.ReceiptMediaMessage;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.List;

/**
 * 封装 IMLib SDK 消息发送方法
 *
 */

public class MessageSender {

    /**
     * Assigned only in the constructor here; volatile makes the reference written there visible to
     * other threads that call the read methods.
     */
    volatile RongDbControl rongDbControl;

    /**
     * getMessage, getMessages, getLatestMessages and getMessagesByTypes all read through this
     * object, while every other method calls RongIMClient.
     */
    public MessageSender(RongDbControl rongDbControl) {
        this.rongDbControl = rongDbControl;
    }

    /**
     * 发送消息。
     *
     * @param message 将要发送的消息实体。
     */
    void sendMessage2(Message message, final MessageActions actions) {
        // The push text depends only on the content type: a BurnImageMessage gets the picture
        // text, and every other content, whatever it is, gets the video text. pushContent and
        // pushData always match.
        String pushContent = "";
        String pushData = "";
        if (message.getContent() instanceof BurnImageMessage) {
            pushContent = "您收到一张图片";
            pushData = "您收到一张图片";
        } else {
            pushContent = "您收到一段视频";
            pushData = "您收到一段视频";
        }
        // The send callback reports the message id through onSent or onSendFailed, while the
        // result callback reports the Message itself through onSuccess or onError, so actions may
        // hear from both.
        RongIMClient.getInstance().sendMessage(message.getConversationType(), message.getTargetId(), message.getContent(),
                pushContent, pushData,
                new RongIMClient.SendMessageCallback() {

                    @Override
                    public void onSuccess(Integer integer) {
                        onMessageIdSent(integer);
                    }

                    // onSendFailed receives both the id of the failed message and the text from
                    // ErrorMessages.forCode.
                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        actions.onSendFailed(integer, ErrorMessages.forCode(errorCode.getValue()));
                    }

                    // This is not an SDK override; it only forwards the id to actions.onSent.
                    public void onMessageIdSent(Integer integer) {
                        actions.onSent(integer);
                    }
                }, new RongIMClient.ResultCallback() {

                    @Override
                    public void onSuccess(Object o) {
                        // The SDK hands the result over as Object; the cast assumes a Message and
                        // throws ClassCastException for anything else.
                        onMessageSent((Message) o);
                    }

                    public void onMessageSent(Message message) {
                        actions.onSuccess(message);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        actions.onError(ErrorMessages.forCode(errorCode.getValue()));
                    }
                }
        );
    }

    /**
     * 发送图片消息。
     *
     * @param message 将要发送的图片消息实体。
     */
    void sendImageMessage2(Message message, final com.cyrifen.function.im.callback.message.MessageSender messageSender) {
        String pushContent = "";
        String pushData = "";
        if (message.getContent() instanceof BurnImageMessage) {
            pushContent = "您收到一张图片";
            pushData = "您收到一张图片";
        } else {
            pushContent = "您收到一段视频";
            pushData = "您收到一段视频";
        }

        // Uses the same push-text choice as sendMessage2, but passes the whole Message instead of
        // its parts.
        RongIMClient.getInstance().sendImageMessage(message, pushContent, pushData,
                new RongIMClient.SendImageMessageWithUploadListenerCallback() {

                    @Override
                    public void onAttached(Message message, RongIMClient.UploadImageStatusListener uploadImageStatusListener) {
                        // The SDK's upload-status listener is handed unchanged to onUploadReady,
                        // together with the attached message.
                        messageSender.onUploadReady(message, uploadImageStatusListener);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {


                        // Failures go to messageSender.onError with the message the SDK returned
                        // and the mapped error text.
                        messageSender.onError(
                                message,
                                ErrorMessages.forCode(errorCode.getValue())
                        );

                    }

                    @Override
                    public void onSuccess(Message message) {
                        messageSender.onSuccess(message);
                    }

                    @Override
                    public void onProgress(Message message, int i) {

                        messageSender.onProgress(message, i);


                    }
                }
        );
    }


    /**
     * 根据消息 ID，获取指定的消息实体。
     *
     * @param messageId 消息 ID。
     */
    Message getMessage(int messageId) {
        // Reads from the local database (rongDbControl), not through RongIMClient.
        return rongDbControl.getMessageById(messageId);
    }

    /**
     * 获取指定会话中的消息。
     *
     * @param targetId  会话 ID。
     * @param messageId 消息 ID。
     */
    List<Message> getMessages(String targetId, int messageId) {
        // Delegates to getMessagesSince with the caller's messageId as the starting id;
        // getLatestMessages is the same call fixed at 0.
        return rongDbControl.getMessagesSince(targetId, messageId);
    }

    /**
     * 获取指定会话中的消息，起始消息 ID 为 0。
     *
     * @param targetId  会话 ID。
     */
    List<Message> getLatestMessages(String targetId) {
        return rongDbControl.getMessagesSince(targetId, 0);
    }


    /**
     * 获取指定会话中某种消息类型的消息。
     *
     * @param targetId    会话 ID。
     * @param objectNames 消息标示符集合。
     */
    List<Message> getMessagesByTypes(String targetId, String[] objectNames) {
        // The objectNames array is passed through unchanged to rongDbControl.getMessagesByIds.
        return rongDbControl.getMessagesByIds(targetId, objectNames);
    }

    /**
     * 根据消息 ID 删除指定消息。
     *
     * @param messageId 消息 ID。
     * @param callback  删除消息的回调。
     */
    void deleteMessage(int messageId, final Callback<Boolean> callback) {
        // deleteMessages takes an array, so the single id is wrapped in a one-element array; the
        // Boolean that the SDK reports goes straight to callback.
        int[] messageIds = new int[]{messageId};
        RongIMClient.getInstance().deleteMessages(messageIds, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                notifySuccess((Boolean) o);
            }

            public void notifySuccess(Boolean aBoolean) {
                callback.onSuccess(aBoolean);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(ErrorMessages.forCode(errorCode.getValue()));
            }
        });
    }

    /**
     * 处理聊天回执
     *
     * @param content 回执内容
     */
    void sendReceipt(Conversation.ConversationType conversationType, String targetId, String content) {
        // Sends a ReceiptMediaMessage built from content with empty push strings. Success and
        // failure of both the send and the local save are only printed to standard output, and
        // nothing reaches the caller.
        RongIMClient.getInstance().sendMessage(
                conversationType,
                targetId,
                ReceiptMediaMessage.obtain(content),
                "",
                "",
                new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onSuccess(Integer messageId) {
                        onReceiptSent(messageId);
                    }

                    @Override
                    public void onError(Integer messageId, RongIMClient.ErrorCode errorCode) {
                        System.out.println("!!! -------------------发送回执失败 messageId=" + messageId);
                    }

                    public void onReceiptSent(Integer messageId) {
                        System.out.println("!!! -------------------发送回执成功 messageId=" + messageId);
                    }
                },
                // 是否保存在本地库
                new RongIMClient.ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        onReceiptSaved((Message) data);
                    }

                    public void onReceiptSaved(Message message) {
                        System.out.println("!!! -------------------回执保存成功 message=" + message);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        System.out.println("!!! -------------------回执保存失败 message=" + errorCode);
                    }
                }
        );
    }

    /**
     * 更新消息接收状态。
     *
     * @param messageId 消息 ID。
     * @param status    消息接收状态。
     * @param callback  状态更新的回调。
     */
    void setReceivedStatus(final int messageId, Message.ReceivedStatus status, final Callback<Boolean> callback) {
        // status.getFlag() is printed before the call, so this line appears even when the update
        // later fails.
        System.out.println("!!! immessage setMessageReceivedStatus ===" + status.getFlag());
        // messageId is declared final because the anonymous callback reads it for its log line.
        RongIMClient.getInstance().setMessageReceivedStatus(messageId, status, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                notifyReceivedStatusSet((Boolean) o);
            }

            public void notifyReceivedStatusSet(Boolean aBoolean) {
                System.out.println("messageId:" + messageId + "状态设置为已读");
                callback.onSuccess(aBoolean);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Errors skip the log and go straight to callback.onError with the mapped text.
                callback.onError(ErrorMessages.forCode(errorCode.getValue()));
            }
        });
    }

    /**
     * 更新状态。
     *
     * @param messageId 消息 ID。
     * @param status    消息状态。
     * @param callback  状态更新的回调。
     */
    void setSentStatus(final int messageId, Message.SentStatus status, final Callback<Boolean> callback) {
        System.out.println("!!! immessage setMessageSentStatus ===" + status.getValue());
        // Has the same shape as setReceivedStatus: it logs the status value, forwards to the SDK,
        // casts the Object result to Boolean for callback, and maps errors through ErrorMessages.
        RongIMClient.getInstance().setMessageSentStatus(messageId, status, new RongIMClient.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                notifySentStatusSet((Boolean) o);
            }

            public void notifySentStatusSet(Boolean aBoolean) {
                System.out.println("messageId:" + messageId + "状态设置为已读");
                callback.onSuccess(aBoolean);

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                callback.onError(ErrorMessages.forCode(errorCode.getValue()));
            }
        });
    }
}
