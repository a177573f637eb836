package com.cyrifen.blublu.base;

/**
 * All four fields start null, and nothing here assigns them.
 */
public class BaseUrls {


    public static String stringOne;
    public static String stringTwo;
    public static String stringThree;
    public static String stringFour;
}
