package com.cyrifen.blublu.contact;

/**
 * Reading of a friend relation's state (the "state" of users/{uid}/fris: 2 requested, 3 friends).
 */
public class FriendUtils {

    public static class ContactState {

        public static boolean isFriend(int state) {
            return state == 3;
        }
    }
}
