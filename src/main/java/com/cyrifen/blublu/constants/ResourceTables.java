/*
 * Holds shared resource tables: a network error text, interest background drawables, weekday names
 * and chat background colors.
 */
package com.cyrifen.blublu.constants;

import com.cyrifen.blublu.R;

public class ResourceTables {
    public static String networkErrorMessage = "网络发生错误.";
    public static final int[] interestBgIcons = new int[]{
            R.drawable.interest_bg0,
            R.drawable.interest_bg1,
            R.drawable.interest_bg2,
            R.drawable.interest_bg3,
            R.drawable.interest_bg4
    };
    /**
     * Eight entries with SUNDAY twice, so indexes 1 to 7 run SUNDAY through SATURDAY and index 0
     * also gives SUNDAY.
     */
    public static final String[] weekdayNames = new String[]{
            "SUNDAY",
            "SUNDAY",
            "MONDAY",
            "TUESDAY",
            "WEDNESDAY",
            "THURSDAY",
            "FRIDAY",
            "SATURDAY"
    };
    /**
     * Four entries in the order conv_bg0, conv_bg1, conv_bg1, conv_bg0.
     */
    public static final int[] chatBgColors = new int[]{
            R.color.conv_bg0,
            R.color.conv_bg1,
            R.color.conv_bg1,
            R.color.conv_bg0
    };
}
