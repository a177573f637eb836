/*
 * Defines a custom RongIM message content, tagged "app:image", that carries a path, an int
 * burnSecond and a receiptId, plus the UserInfo inherited from MessageContent. encode and the
 * byte[] constructor convert these to and from UTF-8 JSON, nesting a "user" object when user info
 * is set. writeToParcel and the Parcel constructor carry the same four values across Android
 * Parcels in a fixed order. obtain is the way to create a populated instance.
 */
package com.cyrifen.function.im.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅后即焚图片消息
 */
@MessageTag(value = "app:image", flag = 3)
public class BurnImageMessage extends MessageContent {

    public static final Creator<BurnImageMessage> CREATOR = new Creator() {


        @Override
        public BurnImageMessage createFromParcel(Parcel source) {
            return new BurnImageMessage(source);
        }

        @Override
        public BurnImageMessage[] newArray(int size) {
            return new BurnImageMessage[size];
        }
    };
    private String path;
    private int burnSecond;
    private String receiptId;

    /**
     * parm1 becomes path, parm2 becomes burnSecond and parm3 becomes receiptId; user info is not
     * set here and has to be set separately through the inherited setUserInfo.
     */
    public static BurnImageMessage obtain(String parm1, int parm2, String parm3) {
        BurnImageMessage model = new BurnImageMessage();
        model.setPath(parm1);
        model.setBurnSecond(parm2);
        model.setReceiptId(parm3);
        return model;
    }

    protected BurnImageMessage() {
    }

    /**
     * The "user" key is written only when getJSONUserInfo returns non-null, so a message without
     * user info encodes just the three own fields.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("path", this.path);
            jsonObj.put("burnSecond", this.burnSecond);
            jsonObj.put("receiptId", this.receiptId);
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        byte data[] = null;
        try {
            data = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    public BurnImageMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("path"))
                this.path = jsonObj.optString("path");
            if (jsonObj.has("burnSecond"))
                this.burnSecond = jsonObj.optInt("burnSecond");
            if (jsonObj.has("receiptId"))
                this.receiptId = jsonObj.optString("receiptId");
            // getJSONObject throws if "user" is not a JSON object; the catch then logs it, and
            // path, burnSecond and receiptId parsed above are kept.
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    /**
     * The order must match writeToParcel: path, burnSecond as int, receiptId, then UserInfo. A
     * mismatch misreads every later value.
     */
    public BurnImageMessage(Parcel in) {
        setPath(ParcelUtils.readFromParcel(in));
        setBurnSecond(ParcelUtils.readIntFromParcel(in));
        setReceiptId(ParcelUtils.readFromParcel(in));
        setUserInfo((UserInfo)ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, path);
        ParcelUtils.writeToParcel(dest, Integer.valueOf(burnSecond));
        ParcelUtils.writeToParcel(dest, receiptId);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getBurnSecond() {
        return burnSecond;
    }

    public void setBurnSecond(int burnSecond) {
        this.burnSecond = burnSecond;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }
}
