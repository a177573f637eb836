package com.cyrifen.blublu.constants;

/**
 * Filter configurations the camera view takes through setFilterWithConfig. The main screen starts
 * with the first one, the empty configuration, which leaves the picture as the camera gives it.
 */
public class CameraConstants {

    public static final String[] FILTER_CONFIGS = {""};
}
