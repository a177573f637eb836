/*
 * Defines a custom IM message that sends an emoji as a long id and a path, plus optional sender
 * user info. encode writes UTF-8 JSON that the byte[] constructor parses. The Parcel constructor
 * and writeToParcel carry the same three values between Android components in matching order.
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

@MessageTag(value = "app:emoji", flag = 3)
public class EmojiMessage extends MessageContent {

    private long emojiId;

    private String emojiPath;


    /**
     * The parameters are named expressionId and localPath but are stored as emojiId and emojiPath,
     * which are also the JSON keys.
     */
    public static EmojiMessage obtain(long expressionId, String localPath) {
        EmojiMessage obj = new EmojiMessage();

        obj.setEmojiId(expressionId);
        obj.setEmojiPath(localPath);

        return obj;
    }

    protected EmojiMessage() {
    }

    /**
     * emojiId is a long, so it is always written, even at 0; a null emojiPath is dropped, and user
     * appears only when the inherited user-info JSON is non-null.
     */
    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();

        try {
            json.put("emojiId", emojiId);
            json.put("emojiPath", emojiPath);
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
     * optLong coerces a numeric string, so "42" still yields 42, while a missing key leaves 0; a
     * JSONException is logged, and fields read before it keep their values.
     */
    public EmojiMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("emojiId")) {
                emojiId = jsonObj.optLong("emojiId");
            }
            if (jsonObj.has("emojiPath")) {
                emojiPath = jsonObj.optString("emojiPath");
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    /**
     * The read order of emojiId, emojiPath and user info must mirror writeToParcel exactly.
     */
    public EmojiMessage(Parcel in) {
        setEmojiId(ParcelUtils.readLongFromParcel(in));
        setEmojiPath(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, emojiId);
        ParcelUtils.writeToParcel(dest, emojiPath);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    public static final Creator<EmojiMessage> CREATOR = new Creator<EmojiMessage>() {

        @Override
        public EmojiMessage createFromParcel(Parcel source) {
            return new EmojiMessage(source);
        }

        @Override
        public EmojiMessage[] newArray(int size) {
            return new EmojiMessage[size];
        }
    };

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
