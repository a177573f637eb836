/*
 * Holds one T_FriendInvite together with its list of T_FriendInviteContent rows as a single
 * object; nothing is checked or derived here.
 */
package com.cyrifen.blublu.db.ext;

import com.cyrifen.blublu.db.T_FriendInvite;
import com.cyrifen.blublu.db.T_FriendInviteContent;

import java.util.List;

public class Ext_FriendInvite {

    private T_FriendInvite invite;
    /**
     * Null until setContents runs; the setter keeps the caller's list itself.
     */
    private List<T_FriendInviteContent> contents;

    public T_FriendInvite getInvite() {
        return invite;
    }

    public void setInvite(T_FriendInvite invite) {
        this.invite = invite;
    }

    public List<T_FriendInviteContent> getContents() {
        return contents;
    }

    public void setContents(List<T_FriendInviteContent> contents) {
        this.contents = contents;
    }
}
