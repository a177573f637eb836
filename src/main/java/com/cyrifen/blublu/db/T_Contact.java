/*
 * Holds one contact record in plain mutable fields, each with a getter and a setter, plus
 * getDisplayName, which picks the name to show from remark and nickname. Nothing is checked or
 * defaulted. Every field, including the key _id, can be null. The full constructor assigns its 25
 * arguments in the order the fields are declared, so any caller that passes them by position must
 * keep that order.
 */
package com.cyrifen.blublu.db;

import com.telviza.base.baseutil.StringUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 联系人, one row of table T_Contact (T_ContactDao). _id is the friend's user id and the key.
 */
public class T_Contact implements Serializable {

    /**
     * Identity of the record. Every other field can change through its setter, but a new _id makes
     * this object stand for a different contact.
     */
    private String _id;// 好友用户ID
    private String seqid;// 序号
    private String bluid;// BluID
    private String nickname;// 昵称
    private String avatar;// 头像
    private String remark;// 备注名
    /**
     * Integer rather than int, so an unset value stays null. Unboxing a null state, secret, warn
     * or punctuation into an int throws NullPointerException.
     */
    private Integer state;// 好友状态
    private Integer secret;// 1 黑名单
    private Integer warn;
    private String firstLetter;// 拼音首字母
    private Integer punctuation;// 0 字母开头 1 其他
    /**
     * The getter hands back this same Date object, so a caller that changes it through its own
     * setters also changes the date held here.
     */
    private Date createDate;// 创建时间
    private Date modifyDate;// 修改时间
    /**
     * ext1 to ext10 are ten text slots that this class gives no meaning; they are only stored and
     * returned.
     */
    private String ext1;
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;
    private String ext6;
    private String ext7;
    private String ext8;
    private String ext9;
    private String ext10;
    private String telphone;// 手机号码
    /**
     * Same as the other dates: stored and returned as the given reference, with no copy.
     */
    private Date _applied;

    /**
     * Leaves every field null, so callers fill it through the setters.
     */
    public T_Contact() {
    }

    /**
     * Sets only the key; all other fields stay null until set.
     */
    public T_Contact(String _id) {
        this._id = _id;
    }

    /**
     * Takes every field in declaration order. Swapping two neighbouring String arguments such as
     * nickname and avatar still compiles, so check the order when editing a call.
     */
    public T_Contact(String _id, String seqid, String bluid, String nickname, String avatar, String remark,
            Integer state, Integer secret, Integer warn, String firstLetter, Integer punctuation, Date createDate,
            Date modifyDate, String ext1, String ext2, String ext3, String ext4, String ext5, String ext6, String ext7,
            String ext8, String ext9, String ext10, String telphone, Date _applied) {
        this._id = _id;
        this.seqid = seqid;
        this.bluid = bluid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.remark = remark;
        this.state = state;
        this.secret = secret;
        this.warn = warn;
        this.firstLetter = firstLetter;
        this.punctuation = punctuation;
        this.createDate = createDate;
        this.modifyDate = modifyDate;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
        this.ext4 = ext4;
        this.ext5 = ext5;
        this.ext6 = ext6;
        this.ext7 = ext7;
        this.ext8 = ext8;
        this.ext9 = ext9;
        this.ext10 = ext10;
        this.telphone = telphone;
        this._applied = _applied;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Changing the key here does not move any stored data; it only changes which contact this
     * object describes.
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    public String getSeqid() {
        return seqid;
    }

    public void setSeqid(String seqid) {
        this.seqid = seqid;
    }

    public String getBluid() {
        return bluid;
    }

    public void setBluid(String bluid) {
        this.bluid = bluid;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getSecret() {
        return secret;
    }

    public void setSecret(Integer secret) {
        this.secret = secret;
    }

    public Integer getWarn() {
        return warn;
    }

    public void setWarn(Integer warn) {
        this.warn = warn;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public Integer getPunctuation() {
        return punctuation;
    }

    public void setPunctuation(Integer punctuation) {
        this.punctuation = punctuation;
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

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    public String getExt6() {
        return ext6;
    }

    public void setExt6(String ext6) {
        this.ext6 = ext6;
    }

    public String getExt7() {
        return ext7;
    }

    public void setExt7(String ext7) {
        this.ext7 = ext7;
    }

    public String getExt8() {
        return ext8;
    }

    public void setExt8(String ext8) {
        this.ext8 = ext8;
    }

    public String getExt9() {
        return ext9;
    }

    public void setExt9(String ext9) {
        this.ext9 = ext9;
    }

    public String getExt10() {
        return ext10;
    }

    public void setExt10(String ext10) {
        this.ext10 = ext10;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public Date get_applied() {
        return _applied;
    }

    public void set_applied(Date _applied) {
        this._applied = _applied;
    }

    /**
     * The remark when one is set, otherwise the nickname.
     */
    public String getDisplayName() {
        // remark is returned only when StringUtils.isBlank says it is not blank; otherwise
        // nickname is returned as it is, so the result is null when both are unset.
        return StringUtils.isBlank(remark) ? nickname : remark;
    }

}
