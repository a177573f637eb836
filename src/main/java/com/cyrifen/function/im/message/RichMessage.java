/*
 * Serialises a rich message that holds only sender user info: encode writes a JSON object with an
 * optional user key, the byte[] constructor reads that key back, and the parcel form holds the
 * user info alone. The no-argument constructor is protected; the public ones are the byte[] and
 * Parcel ones.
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
 * A rich (link card) message. The app reads no fields of it, so it carries only the sender's user
 * info.
 */
@MessageTag(value = "app:rich", flag = 3)
public class RichMessage extends MessageContent {
    protected RichMessage() {
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // With no user info set the payload is {}, two bytes, and decoding it sets nothing.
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
     * Decodes the JSON made by encode. A missing key leaves its field unset.
     */
    public RichMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            // Other keys a sender adds are ignored here.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            // A payload that isn't JSON, or a user value that isn't an object, is logged and
            // leaves the user info unset.
            RLog.e("JSONException", e.getMessage());
        }
    }

    /**
     * Read order must match writeToParcel.
     */
    public RichMessage(Parcel in) {
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Android rebuilds parcelled instances through this field.
     */
    public static final Creator<RichMessage> CREATOR = new Creator<RichMessage>() {

        @Override
        public RichMessage createFromParcel(Parcel source) {
            return new RichMessage(source);
        }

        @Override
        public RichMessage[] newArray(int size) {
            return new RichMessage[size];
        }
    };
}
