package com.cyrifen.blublu.db;

import java.io.Serializable;

/**
 * 消息发送状态, table T_MessageSentStatus. name is the local message id as text (the key), code
 * the target id, sortOrder the kind: 0 rejected by the receiver's blacklist, 1 screenshot taken
 * by the receiver.
 */
public class Category implements Serializable {

    private String name;// 消息ID
    private String code;// 聊天对象ID
    private int sortOrder;// 状态类型

    public Category() {
    }

    public Category(String name) {
        this.name = name;
    }

    public Category(String name, String code, int sortOrder) {
        this.name = name;
        this.code = code;
        this.sortOrder = sortOrder;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

}
