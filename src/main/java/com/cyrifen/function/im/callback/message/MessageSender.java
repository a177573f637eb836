/*
 * Callback for sending a message with an upload step: onProgress reports progress, and onSuccess
 * or onError ends the send.
 */
package com.cyrifen.function.im.callback.message;

import com.cyrifen.function.im.ErrorMessages;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public interface MessageSender {
    void onSuccess(Message message);

    void onProgress(Message message, int progress);

    void onError(Message message, ErrorMessages errorMessages);

    /**
     * Supplies the message together with the RongIMClient listener through which the image
     * upload's status is reported.
     */
    void onUploadReady(Message message, RongIMClient.UploadImageStatusListener uploadImageStatusListener);
}
