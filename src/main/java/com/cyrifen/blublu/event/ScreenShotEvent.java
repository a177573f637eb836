package com.cyrifen.blublu.event;

/**
 * A screenshot of a preview page: the conversation's target id and the receipt id of the message
 * on that page, which BluService sends on as the screenshot message's path. The time is taken when
 * the event is made.
 */
public class ScreenShotEvent {

    private final String targetId;
    private final String path;
    private final long time;

    public ScreenShotEvent(String targetId, String path) {
        this.targetId = targetId;
        this.path = path;
        this.time = System.currentTimeMillis();
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }
}
