package com.cyrifen.blublu.entity;

import java.io.Serializable;

/**
 * One activity (a web game): its name, the page path under the app's web base (game_url) and the
 * user who shared it.
 */
public class CoolActBean implements Serializable {

    private String name;
    private String game_url;
    private String userId;

    public void setName(String name) {
        this.name = name;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
