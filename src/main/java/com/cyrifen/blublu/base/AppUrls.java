package com.cyrifen.blublu.base;

/**
 * Host of the game pages (CoolActBean.getGame_url() is a path under it). Reached through
 * BaseUrls.local, so the "blublu.hosts" setting can point it at another server.
 */
public class AppUrls {

    public static final String BASE_URL = "http://203.0.113.151/";
}
