package com.cyrifen.blublu.entity;

/**
 * One row of the contact search results: its type (1 a friend, with a LabelFriendsInfo as data;
 * 2 a group chat, with a ContactGroupBean; 3 a row without data) and its data.
 */
public class ContactSearchBean {

    private int type;
    private Object data;

    public ContactSearchBean(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
