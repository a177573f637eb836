/*
 * Plain serializable record of one chat photo: its id, the message it belongs to, a status number
 * and a file path. BlubluDaoSession registers it with the chat photo DAO.
 */
package com.cyrifen.blublu.db;

import java.io.Serializable;

public class ChatPhoto implements Serializable {
    private String photoId;// 图片ID
    private String messageId;// 所属的消息ID
    private int status;// 状态
    private String path;// 图片路径

    public ChatPhoto() {
    }

    /**
     * Sets all four fields; the no-argument constructor leaves the strings null and status 0.
     */
    public ChatPhoto(String photoId, String messageId, int status, String path) {
        this.photoId = photoId;
        this.messageId = messageId;
        this.status = status;
        this.path = path;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
