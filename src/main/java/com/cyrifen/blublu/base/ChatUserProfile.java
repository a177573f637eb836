/*
 * Mutable chat-contact record whose identity and display fields can be turned into the messaging
 * library's UserInfo.
 */
package com.cyrifen.blublu.base;

import android.net.Uri;

import io.rong.imlib.model.UserInfo;

public class ChatUserProfile {
    private String userId;
    private String nickname;
    private String portraitUri;
    public String remark;
    public String displayName;
    private String extra;
    private int type;

    private boolean enabled = false;

    private String destinationUid;

    public String getUserId() {
        return userId;
    }

    /**
     * Setting the id also rebuilds destinationUid from it, so the two never drift apart; an id of
     * "42" gives "desUid:42".
     */
    public void setUserId(String userId) {
        this.userId = userId;
        this.destinationUid = "desUid:"+userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public UserInfo toUserInfo() {
        // A null portrait string becomes a null Uri instead of being parsed.
        return new UserInfo(userId, nickname, portraitUri==null ? null : Uri.parse(portraitUri));
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
