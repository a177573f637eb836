/*
 * Extends BaseBean with one _id string, read and written through plain accessors.
 */
package com.cyrifen.blublu.entity.friends;

import com.cyrifen.blublu.entity.BaseBean;

public class IDBaseBean extends BaseBean {

    private String _id;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
