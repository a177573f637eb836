/*
 * Plain serializable contact record that BlubluDaoSession registers with the contacts DAO. It
 * holds strings for name, phone, avatar, nickname, remark, pinyin and user id, two flags, and
 * creation and update times. It only holds values; nothing here checks or fills them.
 */
package com.cyrifen.blublu.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 联系人数据库模型
 */
public class Contact implements Serializable {
    private String name;// 姓名
    private String phone;// 手机号码
    private String avatar;// 头像地址
    private String nickname;// 昵称
    private String remark;// 备注名
    private String pinyin;// 拼音
    private String userId;// 用户ID
    /**
     * Both flags are false when the no-argument constructor is used.
     */
    private boolean starred;// 是否标星
    private boolean blocked;// 是否屏蔽
    /**
     * The getters and setters pass these Date objects through as they are, so changing a returned
     * Date also changes the contact.
     */
    private Date createTime;// 创建时间
    private Date updateTime;// 修改时间

    /**
     * Leaves every field null or false, for callers that fill it through setters.
     */
    public Contact() {

    }

    /**
     * Seven String parameters come first, name through userId, in field order; the compiler cannot
     * catch two of them swapped.
     */
    public Contact(String name, String phone, String avatar, String nickname, String remark, String pinyin,
            String userId, boolean starred, boolean blocked, Date createTime, Date updateTime) {
        this.name = name;
        this.phone = phone;
        this.avatar = avatar;
        this.nickname = nickname;
        this.remark = remark;
        this.pinyin = pinyin;
        this.userId = userId;
        this.starred = starred;
        this.blocked = blocked;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isStarred() {
        return starred;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
