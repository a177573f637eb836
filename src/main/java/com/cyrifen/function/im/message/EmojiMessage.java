/*
 * Defines a custom RongIM message content, tagged "app:emoji", that carries a long emojiId and a
 * string emojiPath, plus the UserInfo inherited from MessageContent. It encodes to and decodes
 * from UTF-8 JSON for transport, nesting a "user" object when user info is set. It also writes the
 * same values to an Android Parcel in a fixed order.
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

@MessageTag(value = "app:emoji", flag = 3)
public class EmojiMessage extends MessageContent {

    public static final Creator<EmojiMessage> CREATOR = new Creator() {


        @Override
        public EmojiMessage createFromParcel(Parcel source) {
            return new EmojiMessage(source);
        }

        @Override
        public EmojiMessage[] newArray(int size) {
            return new EmojiMessage[size];
        }
    };
    private long emojiId;
    private String emojiPath;

    /**
     * parm1 becomes emojiId and parm2 becomes emojiPath; user info is left unset.
     */
    public static EmojiMessage obtain(long parm1, String parm2) {
        EmojiMessage model = new EmojiMessage();
        model.setEmojiId(parm1);
        model.setEmojiPath(parm2);
        return model;
    }

    protected EmojiMessage() {
    }

    /**
     * A null emojiPath is dropped from the JSON, since org.json's put removes a key that is set to
     * null.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("emojiId", this.emojiId);
            jsonObj.put("emojiPath", this.emojiPath);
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

    /**
     * A missing key leaves its field at its default, 0 for emojiId and null for emojiPath. A
     * "user" value that is not a JSON object throws; it is logged, and the two fields already read
     * are kept.
     */
    public EmojiMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("emojiId"))
                this.emojiId = jsonObj.optLong("emojiId");
            if (jsonObj.has("emojiPath"))
                this.emojiPath = jsonObj.optString("emojiPath");

            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    /**
     * Reads emojiId as a long, then emojiPath, then UserInfo, matching writeToParcel's order;
     * emojiId is boxed as Long there so that it pairs with readLongFromParcel.
     */
    public EmojiMessage(Parcel in) {
        setEmojiId(ParcelUtils.readLongFromParcel(in));
        setEmojiPath(ParcelUtils.readFromParcel(in));
        setUserInfo((UserInfo)ParcelUtils.readFromParcel(in,UserInfo.class));
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, Long.valueOf(emojiId));
        ParcelUtils.writeToParcel(dest, emojiPath);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public long getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(long emojiId) {
        this.emojiId = emojiId;
    }

    public String getEmojiPath() {
        return emojiPath;
    }

    public void setEmojiPath(String emojiPath) {
        this.emojiPath = emojiPath;
    }
}
