package com.cyrifen.blublu.db;

import java.io.Serializable;

/**
 * 回执匹配, table T_ReceiptMatch. title is the receipt id carried by a sent photo or video message
 * (the key), iconName the conversation's target id and order the local message id.
 */
public class MenuItem2 implements Serializable {

    private String title;// 回执ID
    private String iconName;// 聊天对象ID
    private int order;// 本地消息ID

    public MenuItem2() {
    }

    public MenuItem2(String title) {
        this.title = title;
    }

    public MenuItem2(String title, String iconName, int order) {
        this.title = title;
        this.iconName = iconName;
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

}
