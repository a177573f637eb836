/*
 * Response envelope for one interest record. It adds an id, created and updated strings, a deleted
 * flag, audit and source codes, the interest text and a type string to BaseBean. It has no logic,
 * and the int and boolean fields default to 0 and false when never set.
 */
package com.cyrifen.blublu.entity;

public class NewInterestBean extends BaseBean{

    private String _created;
    private boolean _deleted;
    private String _id;
    private String _updated;
    private int audit;
    private String interest;
    private int source;
    private String type;

    public String get_created() {
        return _created;
    }

    public void set_created(String _created) {
        this._created = _created;
    }

    /**
     * Named is_deleted and set_deleted, so the boolean property keeps the leading underscore.
     */
    public boolean is_deleted() {
        return _deleted;
    }

    public void set_deleted(boolean _deleted) {
        this._deleted = _deleted;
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

    public int getAudit() {
        return audit;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
