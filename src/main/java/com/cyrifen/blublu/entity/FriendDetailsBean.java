package com.cyrifen.blublu.entity;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.base.BaseUrls;
import com.cyrifen.blublu.entity.friends.FriendsRelationBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A user document (users/{uid}), for the signed-in user or anyone else. For another user the
 * answer also carries the caller's relation to them (relation, null when there is none),
 * whether they blacklisted the caller (beBlack), the labels the caller put them in (labelName),
 * whether the caller is reminded of their birthday (isBirthdayReminder, kept on the relation)
 * and whether friend requests to them are used up (apply_rate_limit 1).
 * bluid and seqid default to "", and schools, jobs, address, privacy and interests to empty
 * values, so screens can read them without checks.
 */
public class FriendDetailsBean extends BaseBean {

    private String _id;
    private String nickname;
    private String avatar;
    private String background;
    private String telphone;
    private String bluid = "";
    private String seqid = "";
    private String sex;
    private String sexual;
    private String sign;
    private String birthday;
    private String constellation;
    private String ability;
    private String abilityDesc;
    private String send;
    private String recv;
    private int usertype;
    private String userNum;
    private AddressBean address = new AddressBean();
    private JobsBean jobs = new JobsBean();
    private SchoolBean schools = new SchoolBean();
    private PrivacyBean privacy = new PrivacyBean();
    private List<String> interests = new ArrayList<>();
    private FromBean from = new FromBean();

    private FriendsRelationBean relation;
    private boolean beBlack;
    private int apply_rate_limit;
    private String labelName;
    private boolean isBirthdayReminder;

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

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getTelphone() {
        return telphone;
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

    /**
     * The BluID to show: bluid, or seqid while no bluid is set.
     */
    public String getDisplayBluid() {
        return StringUtils.isBlank(bluid) ? seqid : bluid;
    }

    /**
     * The remark the caller gave this user, or the nickname when there is none.
     */
    public String getDisplayName() {
        if (relation != null && !StringUtils.isBlank(relation.getRemark())) {
            return relation.getRemark();
        }
        return nickname;
    }

    /**
     * The text of this user's QR code: the profile page address with the user id as its last
     * parameter ("&uid="), which the scanner splits off.
     */
    public String getQRCode() {
        return BaseUrls.qrProfileUrl + "?bluid=" + getDisplayBluid() + "&uid=" + _id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSexual() {
        return sexual;
    }

    public void setSexual(String sexual) {
        this.sexual = sexual;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getAbility() {
        return ability;
    }

    public String getAbilityDesc() {
        return abilityDesc;
    }

    /**
     * Number of messages sent, as text.
     */
    public String getSend() {
        return send;
    }

    /**
     * Number of messages received, as text.
     */
    public String getRecv() {
        return recv;
    }

    public int getUsertype() {
        return usertype;
    }

    public String getUserNum() {
        return userNum;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public JobsBean getJobs() {
        return jobs;
    }

    public SchoolBean getSchools() {
        return schools;
    }

    public PrivacyBean getPrivacy() {
        return privacy;
    }

    /**
     * Ids of the user's interests.
     */
    public List<String> getInterests() {
        return interests;
    }

    public void setInterests(List<String> interests) {
        this.interests = interests;
    }

    public FromBean getFrom() {
        return from;
    }

    public FriendsRelationBean getRelation() {
        return relation;
    }

    public boolean isBeBlack() {
        return beBlack;
    }

    public int getApply_rate_limit() {
        return apply_rate_limit;
    }

    public String getLabelName() {
        return labelName;
    }

    public boolean isBirthdayReminder() {
        return isBirthdayReminder;
    }

    public void setIsBirthdayReminder(boolean isBirthdayReminder) {
        this.isBirthdayReminder = isBirthdayReminder;
    }

    /**
     * The job, {"c": name}.
     */
    public static class JobsBean implements Serializable {
        private String c;

        public String getC() {
            return c;
        }

        public void setC(String c) {
            this.c = c;
        }
    }

    /**
     * Privacy switches, 1 = on: found by phone number (seachTel), by BluID (seachNum), friend
     * requests need approval (addVerify).
     */
    public static class PrivacyBean implements Serializable {
        private int seachTel;
        private int seachNum;
        private int addVerify;

        public int getSeachTel() {
            return seachTel;
        }

        public int getSeachNum() {
            return seachNum;
        }

        public int getAddVerify() {
            return addVerify;
        }
    }

    /**
     * Where the user came from when registering: the user whose share link or QR code brought
     * them (user_id).
     */
    public static class FromBean implements Serializable {
        private String user_id;

        public String getUser_id() {
            return user_id;
        }
    }
}
