/*
 * Wraps one private SharedPreferences file. The getters return the given default when a key is
 * absent, and the setters write through a single shared Editor and commit after each put.
 */
package com.cyrifen.blublu.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地化存储,缓存
 */
@SuppressLint("CommitPrefEdits")
public class SharedPrefs {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public SharedPrefs(Context context) {
        prefs = context.getSharedPreferences("Bluchat", Context.MODE_PRIVATE);
        // One Editor is reused for every put, so a commit also writes any earlier change left
        // pending on it.
        editor = prefs.edit();
    }

    public String getString(String name, String value) {
        return prefs.getString(name, value);
    }

    public int getInt(String name, int value) {
        return prefs.getInt(name, value);
    }

    public boolean getBoolean(String name, boolean value) {
        return prefs.getBoolean(name, value);
    }

    public void putString(String name, String value) {
        editor.putString(name, value);
        commit();
    }

    public void putInt(String name, int value) {
        editor.putInt(name, value);
        commit();
    }

    public void putBoolean(String name, boolean value) {
        editor.putBoolean(name, value);
        commit();
    }

    public void commit() {
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

}
