package com.cyrifen.blublu.db;

import java.io.Serializable;

/**
 * 会话信息, table T_ConversationInfo. name is the conversation's target id (the key); phone holds
 * the read warning ("0" once a receipt for a sent photo or video arrives), email the send status
 * ("1" sent, "2" failed or blacklisted, or an upload value) and address the local cover path.
 */
public class Contact2 implements Serializable {

    private String name;// 聊天对象ID
    private String phone;// 已读提示
    private String email;// 发送状态
    private String address;// 封面路径

    public Contact2() {
    }

    public Contact2(String name) {
        this.name = name;
    }

    public Contact2(String name, String phone, String email, String address) {
        this.name = name;
        this.phone = phone;
        this.email = email;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
