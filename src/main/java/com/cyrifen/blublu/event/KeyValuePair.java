/*
 * Pair of two strings, key and value, both set in the constructor with no setters.
 */
package com.cyrifen.blublu.event;

public class KeyValuePair {

    public KeyValuePair(String key, String value){
        this.key = key;
        this.value = value;
    }

    private String key;
    public String getKey() {
        return key;
    }

    private String value;
    public String getValue() {
        return value;
    }
}
