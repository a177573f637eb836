/*
 * Orders FriendInviteContent entries by getSentAt() time.
 */
package com.cyrifen.blublu.sort;

import com.cyrifen.blublu.db.FriendInviteContent;

import java.util.Comparator;

public class TimeComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {

        FriendInviteContent bean1 = (FriendInviteContent) lhs;
        FriendInviteContent bean2 = (FriendInviteContent) rhs;

        // newest first
        int ret = 0;
        // Compared with < and > instead of subtraction, because narrowing a long difference to int
        // could flip its sign. For example, 2000 against 1000 returns -1, so the later entry sorts
        // first.
        long name1 = bean1.getSentAt().getTime();
        long name2 = bean2.getSentAt().getTime();
        if (name1 < name2)
            ret = 1;
        else if (name1 > name2)
            ret = -1;
        return ret;
    }

}
