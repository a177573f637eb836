/*
 * Holds fixed lookup tables: search option labels, looking-for labels, interest background
 * drawables, notification texts and one beautify parameter string.
 */
package com.cyrifen.blublu.constants;

import com.cyrifen.blublu.R;

public class MatchLabels
{
    /**
     * Nine entries; the last repeats the first label.
     */
    public static final String[] searchOptions       = new String[]{
        "查找手机号" , "查找BluID" , "扫一扫" , "通讯录好友" , "兴趣最搭" , "附近好友" , "好友邀请超时" , "好友推荐" ,
            "查找手机号"
    };
    public static final String[] lookingForOptions   = new String[]{"不明" , "喜欢汉纸" , "喜欢妹纸" , "人类就行"};
    /**
     * The same five drawables, in the same order, as ResourceTables.interestBgIcons.
     */
    public static final int[]    interestBgIcons     = new int[]{
        R.drawable.interest_bg0 ,
        R.drawable.interest_bg1 ,
        R.drawable.interest_bg2 ,
        R.drawable.interest_bg3 ,
        R.drawable.interest_bg4
    };
    public static final String[] messageNotifyTexts  = new String[]{
        "您收到一条消息" ,
        "您收到一段语音" ,
        "您收到一张图片" ,
        "您收到一段视频" ,
        "有新的好友加你啦"};
    public static final String[] beautifyParams      = new String[]{"@beautify face 1 480 640"};
}
