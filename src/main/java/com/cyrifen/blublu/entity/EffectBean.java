/*
 * Plain data holder for one effect entry. It holds a server id, created and updated values kept as
 * strings, a category, an int device type, an effect id, and two URLs, effUrl and picUrl. It has
 * no logic: the accessors pass values in and out unchanged. EffectListBean carries a list of these
 * in a response.
 */
package com.cyrifen.blublu.entity;

public class EffectBean {

    private String _created;
    private String _id;
    private String _updated;
    private String category;
    private int devType;
    private String effID;
    private String effUrl;
    private String picUrl;

    public String get_created() {
        return _created;
    }

    public void set_created(String _created) {
        this._created = _created;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_updated() {
        return _updated;
    }

    public void set_updated(String _updated) {
        this._updated = _updated;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getEffID() {
        return effID;
    }

    public void setEffID(String effID) {
        this.effID = effID;
    }

    public String getEffUrl() {
        return effUrl;
    }

    public void setEffUrl(String effUrl) {
        this.effUrl = effUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
