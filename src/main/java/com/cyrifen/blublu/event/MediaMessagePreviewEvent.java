package com.cyrifen.blublu.event;

import io.rong.imlib.model.Conversation;

/**
 * Posted when a received photo, video or invite starts showing in the preview, so that its
 * countdown runs. objectName is the message's receipt id ("" for an invite) and duration the
 * seconds it has left. The last argument is the page position; BluService hands it to
 * CountDownTaskQueue as the task's extra value through getCountdownSeconds.
 */
public class MediaMessagePreviewEvent {

    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final int messageId;
    private final String objectName;
    private final int duration;
    private final String thumbPath;
    private final String filePath;
    private final int position;

    public MediaMessagePreviewEvent(Conversation.ConversationType conversationType, String targetId, int messageId,
                                    String objectName, int duration, String thumbPath, String filePath, int position) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.messageId = messageId;
        this.objectName = objectName;
        this.duration = duration;
        this.thumbPath = thumbPath;
        this.filePath = filePath;
        this.position = position;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getObjectName() {
        return objectName;
    }

    public int getDuration() {
        return duration;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getCountdownSeconds() {
        return position;
    }
}
