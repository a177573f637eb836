/*
 * Description of a media message to send: target ids, an IMAGE or VIDEO type, two file paths and a
 * duration. All of them are fixed at construction, and there are no setters.
 */
package com.cyrifen.blublu.entity;

import com.cyrifen.blublu.db.MessageTask;

import java.util.List;

public class MessageSendBean {

    public enum MessageType {
        IMAGE, VIDEO
    }

    private List<String> targetIds;

    private MessageType type;

    private String localPath;

    private String blendPath;

    private int duration;

    public MessageSendBean(List<String> targetIds, MessageType type, String
            localPath, String blendPath, int duration) {
        this.targetIds = targetIds;
        this.type = type;
        this.localPath = localPath;
        this.blendPath = blendPath;
        this.duration = duration;
    }

    public List<String> getTargetIds() {
        return targetIds;
    }

    public MessageType getType() {
        return type;

    }

    public String getLocalPath() {
        return localPath;
    }

    public String getBlendPath() {
        return blendPath;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Maps the fields into a MessageTask. IMAGE becomes type 1 and anything else, including a null
     * type, becomes 2. localPath goes into the title, blendPath into the content and duration into
     * the priority. targetIds is not carried over.
     */
    public MessageTask formatMessageTask() {
        MessageTask task = new MessageTask();
        task.setType(type == MessageType.IMAGE ? 1 : 2);
        task.setTitle(localPath);
        task.setContent(blendPath);
        task.setPriority(Integer.valueOf(duration));
        return task;
    }
}
