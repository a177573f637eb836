package com.cyrifen.blublu.entity;

/**
 * The newest version that must be installed: its name, description and download address.
 */
public class LastForceVersionBean {

    private String verName;
    private String verDesc;
    private String url;

    public String getVerName() {
        return verName;
    }

    public String getVerDesc() {
        return verDesc;
    }

    public String getUrl() {
        return url;
    }
}
