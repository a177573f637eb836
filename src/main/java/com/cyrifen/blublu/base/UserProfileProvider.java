package com.cyrifen.blublu.base;

/**
 * Single enum instance. Every get() or b() call returns a new, empty profile.
 */
public enum UserProfileProvider implements b.a.b_2 {

    INSTANCE;

    @Override
    public Object b() {
        return get();
    }

    public ChatUserProfile get() {
        return new ChatUserProfile();
    }

    public static b.a.b_2<ChatUserProfile> getInstance() {
        return INSTANCE;
    }
}
