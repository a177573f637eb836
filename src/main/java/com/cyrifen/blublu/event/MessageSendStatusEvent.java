/*
 * Carries one MessageSendBean, set in the constructor and returned as the same reference by its
 * getter.
 */
package com.cyrifen.blublu.event;

import com.cyrifen.blublu.entity.MessageSendBean;

public class MessageSendStatusEvent {

    private MessageSendBean messageSendBean;

    public MessageSendStatusEvent(MessageSendBean bean) {
        messageSendBean = bean;
    }

    public MessageSendBean getMessageSendBean() {
        return messageSendBean;
    }
}
