/*
 * Receives progress and outcome events for queued sends from MessageSender and from the image and
 * video task callables, both from IM callbacks and from the queue worker thread.
 */
package com.cyrifen.blublu.send.queue.task;

import com.cyrifen.function.im.ErrorMessages;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.io.File;

/**
 * 多线程发送消息回调
 */

public interface TaskCallback {
    void onPathUpdated(long taskId, String path);
    void onUploaded(String targetId, String key);
    void onCoverSaved(String targetId, File coverFile);
    void onMessageSaved(Message message);
    void onMessageSent(String targetId, Message message);
    void onSendError(Message message, ErrorMessages errorMessages);
    void onCleanup();
    void onProgressChanged(String ossPath, final int messageId);
    /**
     * Called on a failed upload and on any exception escaping a task's call(), with the message
     * and its upload listener.
     */
    void onUploadRetry(Message message, String sourcePath, RongIMClient.UploadImageStatusListener listener);
    void onTaskRemoved(String targetId);
    void onThumbnailUploaded(String arg);
}
