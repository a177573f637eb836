/*
 * Orders MainResourceBean entries in ascending order of mainsort, breaking ties by subsort.
 */
package com.cyrifen.blublu.sort;

import com.cyrifen.blublu.entity.MainResourceBean;

import java.util.Comparator;

public class MainResourceComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        MainResourceBean bean1 = (MainResourceBean) lhs;
        MainResourceBean bean2 = (MainResourceBean) rhs;
        int sort1 = bean1.getMainsort();
        int sort2 = bean2.getMainsort();

        // The starting -1 is always overwritten by one of the branches below. Explicit < and >
        // checks avoid the int overflow that subtraction could cause. For example, (mainsort 1,
        // subsort 5) against (1, 3) returns 1.
        int ret = -1;

        if (sort1 < sort2)
            ret = -1;
        else if (sort1 > sort2)
            ret = 1;
        else {
            int subSort1 = bean1.getSubsort();
            int subSort2 = bean2.getSubsort();
            if (subSort1 < subSort2)
                ret = -1;
            else if (subSort1 > subSort2)
                ret = 1;
            else
                ret = 0;

        }
        return ret;
    }

}
