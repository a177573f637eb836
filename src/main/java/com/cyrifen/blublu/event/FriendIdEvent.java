/*
 * Carries one Fri_id value, stored at construction and read back through its getter.
 */
package com.cyrifen.blublu.event;

import com.cyrifen.blublu.entity.friends.Fri_id;

public class FriendIdEvent {

    public FriendIdEvent(Fri_id friendId) {
        this.friendId = friendId;
    }

    private Fri_id friendId;


    public Fri_id getFriendId() {
        return friendId;
    }
}
