/*
 * Holds profile display tables: two reassignable hint keys, gender names with matching icons,
 * looking-for labels, zodiac names and message type keys.
 */
package com.cyrifen.blublu.constants;

import com.cyrifen.blublu.R;

public class ProfileLabels
{
    /**
     * Not final, so any code can reassign these two hint keys at run time.
     */
    public static String                   mainHint                = "MAINHINT";
    public static String                   oneKeyHint              = "ONEKEYHINT";

    /**
     * Parallel to genderIcons: index i of one pairs with index i of the other, with three entries
     * each.
     */
    public static final String[]           genderNames             = new String[]{"不明" , "汉纸" , "妹纸"};
    public static final int[]              genderIcons             = new int[]{
        R.drawable.icon_selecte_gender ,
        R.drawable.ic_icon_boy ,
        R.drawable.icon_girl
    };
    public static final String[]           lookingForOptions       = new String[]{"不明" , "喜欢汉纸" , "喜欢妹纸" , "人类就行"};
    /**
     * Thirteen entries; the last repeats the twelfth, so indexes 11 and 12 give the same text.
     */
    public static final String[]           zodiacNames             = new String[]{
        "性感的白羊" , "傲娇的金牛" , "机智的双子" , "温暖的巨蟹" ,
            "万人迷的狮子" , "高贵的处女" , "美味的天秤" , "魅惑的天蝎" ,
            "色色的射手" , "硬核的摩羯" , "鬼马的水瓶" , "温柔的双鱼" ,
            "温柔的双鱼"
    };
    /**
     * Four message type keys.
     */
    public static final String[]           messageTypes            = new String[]{
        "sticker" , "expression" , "unity" , "blumsg"
    };


}
