package com.cyrifen.blublu.ui.main;

/**
 * Modes of the main screen. Any switch on this enum must handle all four.
 */
public enum MainMode {
    NORMAL,    //常规模式
    CHAT,      //对话模式
    PCENTER,   //个人中心
    EDIT       //编辑模式
}
