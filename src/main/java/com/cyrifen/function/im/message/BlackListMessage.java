/*
 * Defines a custom RongIM message content, tagged "app:rejected_by_backlist", that holds a single
 * int, isDeal. encode and the byte[] constructor turn it into and out of a one-key UTF-8 JSON
 * object, and writeToParcel with the Parcel constructor carry it across Android Parcels. obtain
 * builds a new instance.
 */
package com.cyrifen.function.im.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑名单消息
 */
@MessageTag(value = "app:rejected_by_backlist", flag = 0)
public class BlackListMessage extends MessageContent {

    public static final Creator<BlackListMessage> CREATOR = new Creator() {


        @Override
        public BlackListMessage createFromParcel(Parcel source) {
            return new BlackListMessage(source);
        }

        @Override
        public BlackListMessage[] newArray(int size) {
            return new BlackListMessage[size];
        }
    };
    /**
     * Defaults to 0 when the object comes from the protected constructor or when decoded JSON
     * lacks the key.
     */
    private int isDeal;

    public static BlackListMessage obtain(int isDeal) {
        BlackListMessage model = new BlackListMessage();
        model.setIsDeal(isDeal);
        return model;
    }

    protected BlackListMessage() {
    }

    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("isDeal", this.isDeal);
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
     * If "isDeal" is absent or the JSON is malformed, isDeal stays 0; optInt also gives 0 for a
     * value that cannot be read as a number.
     */
    public BlackListMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("isDeal"))
                this.isDeal = jsonObj.optInt("isDeal");
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    public BlackListMessage(Parcel in) {
        setIsDeal(ParcelUtils.readIntFromParcel(in));
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The int is boxed for ParcelUtils and read back by readIntFromParcel in the Parcel
     * constructor, so the two must stay paired.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, Integer.valueOf(isDeal));
    }


    public int getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(int isDeal) {
        this.isDeal = isDeal;
    }
}
