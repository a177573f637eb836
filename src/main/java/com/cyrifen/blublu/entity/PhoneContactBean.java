package com.cyrifen.blublu.entity;

import java.io.Serializable;

/**
 * A phone book contact (contactId, contactName, photoId, telphone) merged with the user found for
 * its number (_id, nickname, avatar, bluid, seqid). userType: 0 friend, 1 user but not a friend,
 * 2 not a user; matched once the number has been looked up. bluid and seqid default to "".
 */
public class PhoneContactBean implements Serializable {

    private String _id;
    private String nickname;
    private String avatar;
    private String telphone;
    private String bluid = "";
    private String seqid = "";

    private long contactId;
    private String contactName;
    private long photoId;
    private int userType;
    private boolean matched;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getBluid() {
        return bluid;
    }

    public void setBluid(String bluid) {
        this.bluid = bluid;
    }

    public String getSeqid() {
        return seqid;
    }

    public void setSeqid(String seqid) {
        this.seqid = seqid;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public boolean isMatched() {
        return matched;
    }

    public void setMatched(boolean matched) {
        this.matched = matched;
    }
}
