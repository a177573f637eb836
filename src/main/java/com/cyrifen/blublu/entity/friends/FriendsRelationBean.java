package com.cyrifen.blublu.entity.friends;

import java.io.Serializable;

/**
 * The relation document between the signed-in user and one other user (users/{uid}/fris): its
 * state (3 = friends), the remark given to the friend, and secret (1 = blacklisted).
 */
public class FriendsRelationBean implements Serializable {

    private int state;
    private String remark;
    private int secret;

    public int getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSecret() {
        return secret;
    }

    public void setSecret(int secret) {
        this.secret = secret;
    }
}
