/*
 * Holds a single _id string, which starts empty rather than null.
 */
package com.cyrifen.blublu.entity;

public class CoolActPostVideo extends BaseBean{

    private String _id = "";

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
