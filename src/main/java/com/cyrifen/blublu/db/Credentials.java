package com.cyrifen.blublu.db;

import java.io.Serializable;

/**
 * 历史消息记录, table T_HistoryMessageIds. username is the conversation id (the key) and password
 * the comma-separated ids of the history messages kept for it, e.g. "12,15,20".
 */
public class Credentials implements Serializable {

    private String username;// 聊天对象ID
    private String password;// 历史消息ID

    public Credentials() {
    }

    public Credentials(String username) {
        this.username = username;
    }

    public Credentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
