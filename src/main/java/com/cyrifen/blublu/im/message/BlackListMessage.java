/*
 * Defines a custom IM message content holding one int, isDeal, which encode sends as UTF-8 JSON
 * and which the Parcel constructor and writeToParcel pass between Android components.
 */
package com.cyrifen.blublu.im.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flag 0 is the library's no-store, no-count setting, so this message is neither saved locally nor
 * counted as unread.
 */
@MessageTag(value = "app:rejected_by_backlist", flag = 0)
public class BlackListMessage extends MessageContent {
    private int isDeal;

    public static BlackListMessage obtain(int isDeal) {
        BlackListMessage obj = new BlackListMessage();
        obj.setIsDeal(isDeal);
        return obj;
    }

    protected BlackListMessage() {
    }

    public BlackListMessage(Parcel in) {
        setIsDeal(ParcelUtils.readIntFromParcel(in));
    }

    /**
     * For isDeal 1 the bytes are the UTF-8 of {"isDeal":1}; because the field is an int, the key
     * is present even at its default 0.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("isDeal", isDeal);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            return jsonObject.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only isDeal, matching the single readIntFromParcel in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, isDeal);
    }

    public static final Creator<BlackListMessage> CREATOR = new Creator<BlackListMessage>() {

        @Override
        public BlackListMessage createFromParcel(Parcel source) {
            return new BlackListMessage(source);
        }

        @Override
        public BlackListMessage[] newArray(int size) {
            return new BlackListMessage[size];
        }
    };

    public int getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(int isDeal) {
        this.isDeal = isDeal;
    }
}
