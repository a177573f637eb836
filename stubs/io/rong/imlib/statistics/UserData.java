package io.rong.imlib.statistics;

/**
 * Stand-in for RongCloud IMLib's statistics UserData (the SDK is not served here). The app reads
 * only the user name field; nothing in this stand-in sets it, so it stays null as in the SDK until
 * an app fills it.
 */
public class UserData {
    public static String username;
}
