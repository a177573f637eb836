/*
 * Renders the media part of sent image, emoji and video rows for ChatAdapter, which calls one
 * method per row by layout and passes the holder, the message and the local status record, which
 * may be null.
 */
package com.cyrifen.blublu.ui.camera.chat;

import com.telviza.base.baseutil.MessageHandler;
import com.cyrifen.blublu.db.Category;

import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.Map;

public class MessageRenderer {

    private MessageHandler handler;
    private final Map<Integer, Long> sentTimes = new HashMap<Integer, Long>();

    public MessageRenderer(MessageHandler handler) {
        this.handler = handler;
    }

    public void renderImage(ChatAdapter.MessageViewHolder holder, final Message chatMessage, final Category category) {


    }

    public void renderEmoji(ChatAdapter.MessageViewHolder holder, Message chatMessage, Category category) {

    }


    public void renderVideo(ChatAdapter.MessageViewHolder holder, Message chatMessage, Category category) {


    }



}
