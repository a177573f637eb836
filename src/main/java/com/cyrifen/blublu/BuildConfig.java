package com.cyrifen.blublu;

public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
