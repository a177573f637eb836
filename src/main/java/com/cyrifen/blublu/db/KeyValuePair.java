/*
 * Plain serializable pair of two strings, a key and a value; the no-argument constructor leaves
 * both null and nothing checks them.
 */
package com.cyrifen.blublu.db;

import java.io.Serializable;

public class KeyValuePair implements Serializable {
    private String key;// 键
    private String value;// 值

    public KeyValuePair() {
    }

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
