/*
 * Defines a custom IM image message that carries a path, a burn time in seconds, a receipt id and
 * optional sender user info. encode writes these as UTF-8 JSON and the byte[] constructor reads
 * that JSON back. The Parcel constructor and writeToParcel copy the same four values between
 * Android components in a fixed order.
 */
package com.cyrifen.blublu.im.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:image", flag = 3)
public class BurnImageMessage extends MessageContent {

    private String path;

    private int burnSecond;

    private String receiptId;

    /**
     * Sets the three own fields; user info stays unset until setUserInfo is called on the result.
     */
    public static BurnImageMessage obtain(String path, int burnSecond, String receiptId) {
        BurnImageMessage obj = new BurnImageMessage();

        obj.setPath(path);
        obj.setBurnSecond(burnSecond);
        obj.setReceiptId(receiptId);

        return obj;
    }

    protected BurnImageMessage() {
    }

    /**
     * The user key is added only when the inherited user-info JSON is non-null, and putOpt also
     * skips nulls; a null path or receiptId is dropped by put, so the decoder leaves those fields
     * null.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();

        try {
            json.put("path", path);
            json.put("burnSecond", burnSecond);
            json.put("receiptId", receiptId);
            if (getJSONUserInfo() != null) {
                json.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Each field is set only when its key is present, so a payload of {"path":"a.jpg"} yields
     * burnSecond 0 and receiptId null; a JSONException is logged, and fields read before it keep
     * their values.
     */
    public BurnImageMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("path")) {
                path = jsonObj.optString("path");
            }
            if (jsonObj.has("burnSecond")) {
                burnSecond = jsonObj.optInt("burnSecond");
            }
            if (jsonObj.has("receiptId")) {
                receiptId = jsonObj.optString("receiptId");
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    /**
     * Reads path, burnSecond, receiptId and user info in that order, which must stay in step with
     * writeToParcel or values land in the wrong fields.
     */
    public BurnImageMessage(Parcel in) {
        setPath(ParcelUtils.readFromParcel(in));
        setBurnSecond(ParcelUtils.readIntFromParcel(in));
        setReceiptId(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, path);
        ParcelUtils.writeToParcel(dest, burnSecond);
        ParcelUtils.writeToParcel(dest, receiptId);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<BurnImageMessage> CREATOR = new Creator<BurnImageMessage>() {

        @Override
        public BurnImageMessage createFromParcel(Parcel source) {
            return new BurnImageMessage(source);
        }

        @Override
        public BurnImageMessage[] newArray(int size) {
            return new BurnImageMessage[size];
        }
    };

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
