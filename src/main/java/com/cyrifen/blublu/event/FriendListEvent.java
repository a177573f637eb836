/*
 * Carries a list of Fri_id entries plus a loaded flag; both are set together in the constructor,
 * and the list reference is kept exactly as passed in.
 */
package com.cyrifen.blublu.event;

import com.cyrifen.blublu.entity.friends.Fri_id;

import java.util.List;

public class FriendListEvent {

    private List<Fri_id> friends;
    private boolean loaded;

    public FriendListEvent(List<Fri_id> friends, boolean loaded) {
        this.friends = friends;
        this.loaded = loaded;
    }

    public List<Fri_id> getFriends() {
        return friends;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
