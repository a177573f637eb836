package com.cyrifen.blublu.entity;

/**
 * A media message to post to msgconfigs: who sends it, its IM object name ("app:image" or
 * "app:video"), the send type ("sendnow"), whether it is enabled, and its content.
 */
public class MessageGroupSendBean {

    private String type;
    private boolean enable;
    private String fromUserId;
    private String objectName;
    private ContentBean content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * The file (a local path, then its OSS key once uploaded), the video thumbnail's OSS key, the
     * preview time in seconds and the receipt id.
     */
    public static class ContentBean {
        private String path;
        private String thumbnail;
        private int duration;
        private String receiptId;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getReceiptId() {
            return receiptId;
        }

        public void setReceiptId(String receiptId) {
            this.receiptId = receiptId;
        }
    }
}
