/*
 * Moves a friend-agreement notice through the IM library in two forms: encode and the byte[]
 * constructor convert it to and from UTF-8 JSON with keys name, portrait, isAdd, extra and user,
 * while writeToParcel and the Parcel constructor copy it between Android components. obtain builds
 * an outgoing notice and the getters read a received one; the sender's user info lives in the base
 * class and travels in both forms.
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
 * A friend-agreement notice put into the new friend's conversation: the friend's name and
 * portrait, and isAdd 1 when the user added the friend (rather than being added).
 */
@MessageTag(value = "app:invite", flag = 3)
public class InviteMessage extends MessageContent {
    private String name;
    private String portrait;
    private int isAdd;
    private String extra;

    /**
     * Sets name, portrait and extra only; isAdd stays 0.
     */
    public static InviteMessage obtain(String name, String portrait, String extra) {
        InviteMessage obj = new InviteMessage();
        obj.name = name;
        obj.portrait = portrait;
        obj.extra = extra;
        return obj;
    }

    protected InviteMessage() {
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("portrait", portrait);
            json.put("isAdd", isAdd);
            json.put("extra", extra);
            // The user key is written only when user info is set, which the decoder's has("user")
            // check mirrors.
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
        // Reached only when UTF-8 conversion fails, so the caller gets null instead of bytes.
        return null;
    }

    /**
     * Decodes the JSON made by encode. A missing key leaves its field unset.
     */
    public InviteMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            // Invalid JSON, or a user value that is not an object, jumps to the catch below;
            // fields read before that keep their values and the rest stay unset.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("name")) {
                name = jsonObj.optString("name");
            }
            if (jsonObj.has("portrait")) {
                portrait = jsonObj.optString("portrait");
            }
            if (jsonObj.has("isAdd")) {
                // optInt turns a numeric string such as "1" into 1 and anything non-numeric into
                // 0.
                isAdd = jsonObj.optInt("isAdd");
            }
            if (jsonObj.has("extra")) {
                extra = jsonObj.optString("extra");
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    /**
     * Read order must match writeToParcel.
     */
    public InviteMessage(Parcel in) {
        name = ParcelUtils.readFromParcel(in);
        portrait = ParcelUtils.readFromParcel(in);
        isAdd = ParcelUtils.readIntFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, name);
        ParcelUtils.writeToParcel(dest, portrait);
        // isAdd goes in as an int and comes back through readIntFromParcel, so its type must
        // change in both places together.
        ParcelUtils.writeToParcel(dest, isAdd);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Android rebuilds parcelled messages through this static field, which hands the Parcel to the
     * Parcel constructor.
     */
    public static final Creator<InviteMessage> CREATOR = new Creator<InviteMessage>() {

        @Override
        public InviteMessage createFromParcel(Parcel source) {
            return new InviteMessage(source);
        }

        @Override
        public InviteMessage[] newArray(int size) {
            return new InviteMessage[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getIsAdd() {
        return isAdd;
    }
}
