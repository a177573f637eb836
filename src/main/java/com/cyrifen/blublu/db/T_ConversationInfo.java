/*
 * Plain Serializable holder, keyed by targetId, that keeps per-conversation settings as Strings: a
 * type for message-read warnings, a type for send-status warnings, and a background value. The
 * getters and setters store values exactly as given, with no validation, so a null or empty string
 * passes through unchanged.
 */
package com.cyrifen.blublu.db;

import java.io.Serializable;

public class T_ConversationInfo implements Serializable{
    private String targetId;
    private String messageReadWarnType;
    private String sendStatusWarnType;
    private String background;

    public T_ConversationInfo() {
    }

    /**
     * Creates an instance with only targetId set; the three settings stay null until their setters
     * run.
     */
    public T_ConversationInfo(String targetId) {
        this.targetId = targetId;
    }

    public T_ConversationInfo(String targetId, String messageReadWarnType, String sendStatusWarnType, String background) {
        this.targetId = targetId;
        this.messageReadWarnType = messageReadWarnType;
        this.sendStatusWarnType = sendStatusWarnType;
        this.background = background;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getMessageReadWarnType() {
        return messageReadWarnType;
    }

    public void setMessageReadWarnType(String messageReadWarnType) {
        this.messageReadWarnType = messageReadWarnType;
    }

    public String getSendStatusWarnType() {
        return sendStatusWarnType;
    }

    public void setSendStatusWarnType(String sendStatusWarnType) {
        this.sendStatusWarnType = sendStatusWarnType;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

}
