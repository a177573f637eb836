package com.cyrifen.blublu.db;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.Date;

/**
 * One request message of a friend invite, table T_FriendInviteContent. inviteCode is the
 * FRIEND_INVITE_ID column and points at FriendInvite's key; id is generated on insert.
 */
public class FriendInviteContent implements Serializable {

    private Long id;
    private String inviteCode;// 所属好友请求ID
    private String text;// 留言内容
    private Date sentAt;// 创建时间

    private FriendInvite invite;
    private String invite__resolvedKey;

    /** Used for active entity operations. */
    private transient BlubluDaoSession daoSession;

    public FriendInviteContent() {
    }

    public FriendInviteContent(Long id) {
        this.id = id;
    }

    public FriendInviteContent(Long id, String inviteCode, String text, Date sentAt) {
        this.id = id;
        this.inviteCode = inviteCode;
        this.text = text;
        this.sentAt = sentAt;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(BlubluDaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Date getSentAt() {
        return sentAt;
    }

    public void setSentAt(Date sentAt) {
        this.sentAt = sentAt;
    }

    /** To-one relationship, resolved on first access. */
    public FriendInvite getInvite() {
        String __key = this.inviteCode;
        if (invite__resolvedKey == null || !invite__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            T_FriendInviteDao targetDao = daoSession.getFriendInviteDao();
            FriendInvite inviteNew = targetDao.load(__key);
            synchronized (this) {
                invite = inviteNew;
                invite__resolvedKey = __key;
            }
        }
        return invite;
    }

    /** Also sets inviteCode, so the content is saved under this invite. */
    public void setInvite(FriendInvite invite) {
        synchronized (this) {
            this.invite = invite;
            inviteCode = invite == null ? null : invite.getInviteCode();
            invite__resolvedKey = inviteCode;
        }
    }

}
