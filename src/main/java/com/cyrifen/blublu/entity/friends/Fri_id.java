/*
 * Serializable holder of a friend's id, avatar and nickname, plus bluid and seqid strings that
 * start empty. The FriendInvite constructor maps the invite code to _id, the inviter-name field to
 * avatar and the invitee-name field to nickname. This matches how ContactPresenter stores a
 * friend's avatar and nickname in those invite fields.
 */
package com.cyrifen.blublu.entity.friends;

import com.cyrifen.blublu.db.FriendInvite;

import java.io.Serializable;

public class Fri_id implements Serializable {

    private String bluid = "";
    private String seqid = "";

    private String _id;
    private String avatar;
    private String nickname;

    public Fri_id() {
    }

    /**
     * invite must be non-null; bluid and seqid keep their empty defaults.
     */
    public Fri_id(FriendInvite invite) {
        this._id = invite.getInviteCode();
        this.avatar = invite.getInviterName();
        this.nickname = invite.getInviteeName();
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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
}
