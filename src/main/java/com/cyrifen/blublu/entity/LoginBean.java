package com.cyrifen.blublu.entity;

/**
 * Answer of POST tokens: the REST token with its expiration ("yyyy-MM-dd HH:mm:ss", UTC), the IM
 * token and the account's user id.
 */
public class LoginBean extends BaseBean {

    private String token;
    private String expiration;
    private String rongtoken;
    private String account;

    public String getToken() {
        return token;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getRongtoken() {
        return rongtoken;
    }

    public String getAccount() {
        return account;
    }
}
