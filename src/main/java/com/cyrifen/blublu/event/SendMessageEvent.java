/*
 * Holds a MessageSendBean given to the constructor and returns that same reference from
 * getMessageSendBean, with no setter to replace it.
 */
package com.cyrifen.blublu.event;

import com.cyrifen.blublu.entity.MessageSendBean;

public class SendMessageEvent {
    public MessageSendBean getMessageSendBean() {
        return messageSendBean;
    }

    private MessageSendBean messageSendBean;

    public SendMessageEvent(MessageSendBean bean) {
        messageSendBean = bean;
    }
}
