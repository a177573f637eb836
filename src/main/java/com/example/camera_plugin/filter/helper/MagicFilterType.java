package com.example.camera_plugin.filter.helper;

/**
 * The filters MagicFilterFactory can build; NONE is the unfiltered picture.
 */
public enum MagicFilterType {
    NONE,
    SAKURA,
    BRIGHTNESS,
    CONTRAST,
    EXPOSURE,
    HUE,
    SATURATION,
    SHARPEN
}
