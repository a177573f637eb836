/*
 * Holds one member row of a label through setters only; every field stays null or false until set,
 * and since all fields are strings and booleans, default Java serialization covers the whole
 * object.
 */
package com.cyrifen.blublu.entity;

import java.io.Serializable;

/**
 * A friend as shown in a label's member list, copied from a ContactFriendBean.
 */
public class LabelItemBean implements Serializable {

    private String friendUid;
    private String userNum;
    private String friendNickName;
    private String remarkDesc;
    private String telPhone;
    private String friendPhoto;
    private boolean isBlack;
    private boolean noDisturbing;

    public void setFriendUid(String friendUid) {
        this.friendUid = friendUid;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public void setFriendNickName(String friendNickName) {
        this.friendNickName = friendNickName;
    }

    public void setRemarkDesc(String remarkDesc) {
        this.remarkDesc = remarkDesc;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public void setFriendPhoto(String friendPhoto) {
        this.friendPhoto = friendPhoto;
    }

    /**
     * The field is isBlack. Both boolean flags default to false, so a friend who is not
     * blacklisted and not muted needs neither setter called.
     */
    public void setBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }

    public void setNoDisturbing(boolean noDisturbing) {
        this.noDisturbing = noDisturbing;
    }
}
