/*
 * Plain serializable record of one chat video: its id, the message it belongs to, and the paths of
 * the video file and its thumbnail. BlubluDaoSession registers it with the chat video DAO.
 */
package com.cyrifen.blublu.db;

import java.io.Serializable;

public class ChatVideo implements Serializable {
    private String videoId;// 视频ID
    private String messageId;// 所属消息ID
    private String path;// 视频文件路径
    private String thumbnailPath;// 缩略图路径

    public ChatVideo() {
    }

    /**
     * The argument order is videoId, messageId, path, thumbnailPath. All four are strings, so
     * swapped arguments still compile.
     */
    public ChatVideo(String videoId, String messageId, String path, String thumbnailPath) {
        this.videoId = videoId;
        this.messageId = messageId;
        this.path = path;
        this.thumbnailPath = thumbnailPath;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }
}
