/*
 * Response envelope that adds four string credential fields to BaseBean. The expiration is kept as
 * a raw string and is neither parsed nor checked here.
 */
package com.cyrifen.blublu.entity;

public class IMTokenBean extends BaseBean {

    /**
     * AccessKeyId 临时ID
     * AccessKeySecret 密匙
     * Expiration 过期时间
     * SecurityToken
     */

    private String AccessKeyId;
    /**
     * The field names start with capital letters and the accessors are named to match, so the
     * property names are AccessKeyId, AccessKeySecret, Expiration and SecurityToken exactly.
     */
    private String AccessKeySecret;
    private String Expiration;
    private String SecurityToken;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String AccessKeyId) {
        this.AccessKeyId = AccessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String AccessKeySecret) {
        this.AccessKeySecret = AccessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String Expiration) {
        this.Expiration = Expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String SecurityToken) {
        this.SecurityToken = SecurityToken;
    }
}
