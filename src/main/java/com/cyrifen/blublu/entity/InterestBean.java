package com.cyrifen.blublu.entity;

import java.io.Serializable;

/**
 * One interest document. index is only local: the position the edit screens give it.
 */
public class InterestBean implements Serializable {

    private String _id;
    private String interest;
    private int index;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
