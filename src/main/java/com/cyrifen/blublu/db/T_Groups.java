/*
 * Holds one chat group's profile and the current user's settings for it as a Serializable bean,
 * with no persistence or validation of its own. Values enter through one of three constructors or
 * the setters and leave through matching getters. No field is checked against another, so
 * groupUserCount may exceed groupMaxusers.
 */
package com.cyrifen.blublu.db;

import java.io.Serializable;
import java.util.Date;

/**
 * 群组
 */

public class T_Groups implements Serializable{
    private String groupid; //群id
    private String groupName;//群名称
    private String groupDesc;//群描述
    private String groupAvatar;//群头像
    /**
     * The int and boolean fields are primitives, so they are never null; after the no-argument or
     * id-only constructor they read 0 and false until set.
     */
    private int groupMaxusers; //群最大用户数
    private String groupQrcode;//群二维码

    private int groupUserCount;//群用户数量

    private int groupRole;//我在群中的角色

    private String groupNickName;//群昵称

    private boolean groupIsTop;//是否置顶

    private boolean noDisturbing;//消息免打扰

    /**
     * Both dates stay null until set. The getters and setters pass the same Date object through,
     * so changing a returned Date changes this group's state.
     */
    private Date createDate;//创建时间
    private Date modifyDate;//最后一次操作时间

    public T_Groups() {
    }

    /**
     * Sets only the id and leaves every other field at its default: for example, getGroupName()
     * returns null and getGroupRole() returns 0.
     */
    public T_Groups(String groupid) {
        this.groupid = groupid;
    }

    /**
     * Arguments follow the field order. groupMaxusers, groupUserCount and groupRole are adjacent
     * ints, and groupIsTop and noDisturbing are adjacent booleans, so swapped arguments still
     * compile.
     */
    public T_Groups(String groupid, String groupName, String groupDesc, String groupAvatar, int groupMaxusers, String groupQrcode, int groupUserCount, int groupRole, String groupNickName, boolean groupIsTop, boolean noDisturbing, Date createDate, Date modifyDate) {
        this.groupid = groupid;
        this.groupName = groupName;
        this.groupDesc = groupDesc;
        this.groupAvatar = groupAvatar;
        this.groupMaxusers = groupMaxusers;
        this.groupQrcode = groupQrcode;
        this.groupUserCount = groupUserCount;
        this.groupRole = groupRole;
        this.groupNickName = groupNickName;
        this.groupIsTop = groupIsTop;
        this.noDisturbing = noDisturbing;
        this.createDate = createDate;
        this.modifyDate = modifyDate;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public int getGroupMaxusers() {
        return groupMaxusers;
    }

    public void setGroupMaxusers(int groupMaxusers) {
        this.groupMaxusers = groupMaxusers;
    }

    public String getGroupQrcode() {
        return groupQrcode;
    }

    public void setGroupQrcode(String groupQrcode) {
        this.groupQrcode = groupQrcode;
    }

    public int getGroupUserCount() {
        return groupUserCount;
    }

    public void setGroupUserCount(int groupUserCount) {
        this.groupUserCount = groupUserCount;
    }

    public int getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(int groupRole) {
        this.groupRole = groupRole;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public void setGroupNickName(String groupNickName) {
        this.groupNickName = groupNickName;
    }

    /**
     * The boolean accessors use the get prefix rather than is, so lookups for isGroupIsTop or
     * isNoDisturbing will not find them.
     */
    public boolean getGroupIsTop() {
        return groupIsTop;
    }

    public void setGroupIsTop(boolean groupIsTop) {
        this.groupIsTop = groupIsTop;
    }

    public boolean getNoDisturbing() {
        return noDisturbing;
    }

    public void setNoDisturbing(boolean noDisturbing) {
        this.noDisturbing = noDisturbing;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(Date modifyDate) {
        this.modifyDate = modifyDate;
    }

}
