/*
 * Wraps a FriendDetailsBean passed to the constructor; the getter returns that same reference, and
 * there is no way to change it afterwards.
 */
package com.cyrifen.blublu.event;

import com.cyrifen.blublu.entity.FriendDetailsBean;

public class FriendDetailsEvent {

    public FriendDetailsEvent(FriendDetailsBean bean) {
        this.friendDetails = bean;
    }

    private FriendDetailsBean friendDetails;
    public FriendDetailsBean getFriendDetails() {
        return friendDetails;
    }


}
