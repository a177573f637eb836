package com.cyrifen.blublu.db;

import java.io.Serializable;

/**
 * 下载任务, table T_DownloadTask. filePath holds the local message id as text, fileName the OSS
 * object key and size the file type: 0 photo, anything else video.
 */
public class Attachment implements Serializable {

    private Long id;// 任务ID
    private String targetId;// 聊天对象ID
    private String filePath;// 消息ID
    private String fileName;// OSS对象
    private int size;// 文件类型

    public Attachment() {
    }

    public Attachment(Long id) {
        this.id = id;
    }

    public Attachment(Long id, String targetId, String filePath, String fileName, int size) {
        this.id = id;
        this.targetId = targetId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.size = size;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

}
