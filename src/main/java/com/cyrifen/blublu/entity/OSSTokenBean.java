/*
 * Plain holder for an access key id, key secret, expiration and security token, all kept as
 * strings, with one getter and one setter each and no checks or parsing.
 */
package com.cyrifen.blublu.entity;

public class OSSTokenBean {

    private String AccessKeyId;
    private String AccessKeySecret;
    /**
     * Kept as the raw string received; nothing here compares it to the current time.
     */
    private String Expiration;
    private String SecurityToken;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }
}
