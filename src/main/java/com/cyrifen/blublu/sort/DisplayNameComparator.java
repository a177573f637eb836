/*
 * Orders LabelFriendsInfo entries by the first letter of the pinyin of getDisplayName(). Entries
 * whose initial is not an ASCII letter sort after all lettered ones.
 */
package com.cyrifen.blublu.sort;

import com.telviza.base.baseutil.PinyinUtils;
import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.entity.friends.LabelFriendsInfo;

import java.util.Comparator;

public class DisplayNameComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        LabelFriendsInfo bean1 = (LabelFriendsInfo) lhs;
        LabelFriendsInfo bean2 = (LabelFriendsInfo) rhs;
        // Only the uppercased first pinyin character counts, so names sharing an initial compare
        // equal. An empty pinyin string throws at charAt(0). Arguments that are not
        // LabelFriendsInfo fail the casts above with ClassCastException.
        char name1 = PinyinUtils.toPinyin(bean1.getDisplayName()).toUpperCase().charAt(0);
        char name2 = PinyinUtils.toPinyin(bean2.getDisplayName()).toUpperCase().charAt(0);
        if (!StringUtils.isAsciiLetter(name1)) {
            name1 = '#';
        }
        if (!StringUtils.isAsciiLetter(name2)) {
            name2 = '#';
        }
        // entries without a letter initial go last
        int ret = 0;
        if (name1 == '#' && name2 != '#')
            ret = 1;
        else if (name1 != '#' && name2 == '#')
            ret = -1;
        else if (name1 < name2)
            ret = -1;
        else if (name1 > name2)
            ret = 1;
        return ret;
    }

}
