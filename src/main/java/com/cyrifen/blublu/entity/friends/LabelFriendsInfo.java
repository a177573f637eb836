/*
 * Describes one friend entry in a label list. It extends FriendsRelationBean with a nested Fri_id
 * for id, nickname and avatar, plus a phone number, an update string, a type, a checked flag and
 * invite contents. getId reads through fri_id, and getDisplayName does too when the remark is
 * blank, so fri_id must be set before they are called.
 */
package com.cyrifen.blublu.entity.friends;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.db.FriendInviteContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LabelFriendsInfo extends FriendsRelationBean implements Serializable {

    private String phoneNum = "";
    private String _updated = "";
    /**
     * Cache filled by getDisplayName; once non-blank it is not recomputed, even if the remark
     * later changes.
     */
    private String displayName;

    private List<FriendInviteContent> contents;

    private int type;
    private boolean checked;

    public Fri_id getFri_id() {
        return fri_id;
    }

    public void setFri_id(Fri_id fri_id) {
        this.fri_id = fri_id;
    }

    private Fri_id fri_id;

    // Prefers the remark, otherwise the friend's nickname; cached after the first call
    public String getDisplayName() {
        if (StringUtils.isBlank(displayName)) {
            displayName = StringUtils.isBlank(getRemark()) ? fri_id.getNickname() : getRemark();
        }
        return displayName;
    }

    public String getId() {
        // Throws NullPointerException if fri_id was never set.
        return getFri_id().get_id();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String get_updated() {
        return _updated;
    }

    public void set_updated(String _updated) {
        this._updated = _updated;
    }

    // Keeps at most the first three contents
    public List<FriendInviteContent> getContents() {
        if (contents == null) contents = new ArrayList<>();
        if (contents.size() > 3) {
            // The field is replaced by a subList view of the old list. For example, five stored
            // contents leave only the first three visible from then on.
            contents = contents.subList(0, 3);
        }
        return contents;
    }

    public void setContents(List<FriendInviteContent> contents) {
        this.contents = contents;
    }
}
