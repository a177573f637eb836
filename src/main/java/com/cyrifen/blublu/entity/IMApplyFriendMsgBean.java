package com.cyrifen.blublu.entity;

/**
 * The JSON extra of a friend request notification (IM contact message "apply"): the requester's
 * avatar and nickname and the source the request came from.
 */
public class IMApplyFriendMsgBean {

    private String avatar;
    private String nickname;
    private String sourceId;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSourceId() {
        return sourceId;
    }
}
