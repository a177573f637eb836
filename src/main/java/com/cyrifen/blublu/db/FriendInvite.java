package com.cyrifen.blublu.db;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 好友请求记录, one row per friend in table T_FriendInvite. inviteCode is the friend's user id
 * and the key; inviterName holds the friend's avatar, inviteeName the nickname, remark the
 * source label index. status: 0 deleted, 1 request received, 2 request sent, 3 accepted.
 * priority is the IS_READ column: 0 not yet notified, 1 notified.
 */
public class FriendInvite implements Serializable {

    private String inviteCode;// 好友ID
    private String inviteeName;// 昵称
    private String inviterName;// 头像
    private String remark;// 来源
    private Integer status;// 状态
    private Date createTime;// 创建时间
    private int priority;// 是否已通知

    /** Used for active entity operations. */
    private transient BlubluDaoSession daoSession;

    public FriendInvite() {
    }

    public FriendInvite(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public FriendInvite(String inviteCode, String inviteeName, String inviterName, String remark, Integer status,
            Date createTime, int priority) {
        this.inviteCode = inviteCode;
        this.inviteeName = inviteeName;
        this.inviterName = inviterName;
        this.remark = remark;
        this.status = status;
        this.createTime = createTime;
        this.priority = priority;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(BlubluDaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInviteeName() {
        return inviteeName;
    }

    public void setInviteeName(String inviteeName) {
        this.inviteeName = inviteeName;
    }

    public String getInviterName() {
        return inviterName;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * 请求留言 of this invite, read from T_FriendInviteContent on every call, so a message saved
     * after the invite was loaded is included. In no particular order; the new-friends list sorts
     * them by time.
     */
    public List<FriendInviteContent> getContents() {
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        return daoSession.getFriendInviteContentDao()._queryFriendInvite_Contents(inviteCode);
    }

}
