/*
 * Plain holder for the fields of a delete-friend message. It has the same field names as
 * IMAddedFriendMsgBean and no logic.
 */
package com.cyrifen.blublu.entity;

public class IMDeleteFriendMsgBean {

    private int seqid;
    private String avatar;
    /**
     * Typed as Object, unlike the String bluid in IMAddedFriendMsgBean. Callers must check or cast
     * its runtime type before using it as text.
     */
    private Object bluid;
    private String nickname;
    private int sourceId;
    private String telphone;

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public int getSeqid() {
        return seqid;
    }

    public void setSeqid(int seqid) {
        this.seqid = seqid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Object getBluid() {
        return bluid;
    }

    public void setBluid(Object bluid) {
        this.bluid = bluid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
