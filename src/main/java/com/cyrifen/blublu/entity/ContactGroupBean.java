package com.cyrifen.blublu.entity;

import java.io.Serializable;

/**
 * A group chat in the contacts lists, shown by its name.
 */
public class ContactGroupBean implements Serializable {

    private String chatGroupName;

    public String getChatGroupName() {
        return chatGroupName;
    }
}
