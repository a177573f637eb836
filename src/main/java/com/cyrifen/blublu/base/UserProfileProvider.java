package com.cyrifen.blublu.base;

/**
 * Single enum instance. Every get() call returns a new, empty profile.
 */
public enum UserProfileProvider implements dagger.internal.Factory<ChatUserProfile> {

    INSTANCE;

    @Override
    public ChatUserProfile get() {
        return new ChatUserProfile();
    }

    public static dagger.internal.Factory<ChatUserProfile> getInstance() {
        return INSTANCE;
    }
}
