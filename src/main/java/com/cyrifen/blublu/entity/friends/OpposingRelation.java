/*
 * Serializable record of a relation row with string ids, string timestamps, a version number and
 * int flags, exposed only through getters and setters that check nothing.
 */
package com.cyrifen.blublu.entity.friends;

import java.io.Serializable;

//对方关系状态
public class OpposingRelation implements Serializable {
    private String _id;
    /**
     * user_id and fri_id are plain strings, null until their setters run.
     */
    private String user_id;
    private String fri_id;
    /**
     * Both timestamps stay raw strings; nothing here parses or compares them.
     */
    private String _created;
    private String _updated;

    public String get_updated() {
        return _updated;
    }

    public void set_updated(String _updated) {
        this._updated = _updated;
    }

    /**
     * Int fields default to 0 when never set, so a 0 here cannot be told apart from an unset
     * version, secret or state.
     */
    private int _version;
    private String remark;
    private int secret; //是否设置隐私
    private int state;    //对方关系状态

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String get_created() {
        return _created;
    }

    public void set_created(String _created) {
        this._created = _created;
    }

    public String getFri_id() {
        return fri_id;
    }

    public void setFri_id(String fri_id) {
        this.fri_id = fri_id;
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

    public int get_version() {
        return _version;
    }

    public void set_version(int _version) {
        this._version = _version;
    }
}
