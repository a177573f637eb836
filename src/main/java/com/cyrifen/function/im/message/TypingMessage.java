/*
 * Moves a typing notice, tagged "app:typing", through the messaging library in two forms. encode
 * turns the sender's user info into UTF-8 JSON under the key "user", and the byte[] constructor
 * reads it back. writeToParcel and the Parcel constructor carry the same single value across
 * Android parcels, and CREATOR rebuilds the message from one. The user info held by MessageContent
 * is the only state, so each encode and decode pair round-trips exactly that.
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
 * A typing notice; not stored. The app reads no fields of it, so it carries only the sender's user
 * info.
 */
@MessageTag(value = "app:typing", flag = 0)
public class TypingMessage extends MessageContent {
    protected TypingMessage() {
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // With no user info set, the key is skipped, so such a notice encodes as the two bytes
            // of {}.
            if (getJSONUserInfo() != null) {
                json.putOpt("user", getJSONUserInfo());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // This charset must match the one the byte[] constructor decodes with.
            return json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Decodes the JSON made by encode. A missing key leaves its field unset.
     */
    public TypingMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            // Testing has first spares a log line when the key is absent; a "user" value that
            // isn't an object still lands in the catch.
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
    public TypingMessage(Parcel in) {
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

    public static final Creator<TypingMessage> CREATOR = new Creator<TypingMessage>() {

        @Override
        public TypingMessage createFromParcel(Parcel source) {
            return new TypingMessage(source);
        }

        @Override
        public TypingMessage[] newArray(int size) {
            return new TypingMessage[size];
        }
    };
}
