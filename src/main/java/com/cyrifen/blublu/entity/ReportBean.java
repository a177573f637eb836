package com.cyrifen.blublu.entity;

import java.io.Serializable;

/**
 * What a report is about, handed to the report screen: the reported user's id, the name and
 * avatar to show, and the report type; the screen adds the chosen reason and the typed content.
 */
public class ReportBean implements Serializable {

    private String id;
    private String displayName;
    private String avatar;
    private int type;
    private int reason;
    private String content;

    public ReportBean(String id, String displayName, String avatar, int type) {
        this.id = id;
        this.displayName = displayName;
        this.avatar = avatar;
        this.type = type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
