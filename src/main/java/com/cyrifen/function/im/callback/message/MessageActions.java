/*
 * Callback for sending a message: onSuccess and onError report the outcome, while onSent and
 * onSendFailed report by message id.
 */
package com.cyrifen.function.im.callback.message;

import com.cyrifen.function.im.ErrorMessages;

import io.rong.imlib.model.Message;

public interface MessageActions {
    void onError(ErrorMessages errorMessages);

    void onSuccess(Message message);

    void onSent(Integer messageId);

    void onSendFailed(Integer messageId, ErrorMessages errorMessages);
}
