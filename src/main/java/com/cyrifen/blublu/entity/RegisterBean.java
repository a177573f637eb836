/*
 * Adds one _id string to BaseBean, exposed through plain accessors.
 */
package com.cyrifen.blublu.entity;

public class RegisterBean extends BaseBean {

    private String _id;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
