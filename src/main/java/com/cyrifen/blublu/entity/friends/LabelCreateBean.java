/*
 * Serializable bean whose only own state is an _id string, null until set_id is called.
 */
package com.cyrifen.blublu.entity.friends;

import com.cyrifen.blublu.entity.BaseBean;

import java.io.Serializable;

public class LabelCreateBean extends BaseBean implements Serializable {
    private String _id;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
