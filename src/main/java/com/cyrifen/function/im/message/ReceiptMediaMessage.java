/*
 * Carries a media receipt through the IM library as UTF-8 JSON with keys receiptId and user, built
 * by encode and read by the byte[] constructor, and across Android components as a parcel written
 * and read in the same order. obtain creates an outgoing receipt; getReceiptId reads the id of a
 * received one.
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
 * Receipt for a received media message; receiptId is the one that media message carried.
 */
@MessageTag(value = "app:receiptMedia", flag = 1)
public class ReceiptMediaMessage extends MessageContent {
    private String receiptId;

    public static ReceiptMediaMessage obtain(String receiptId) {
        ReceiptMediaMessage obj = new ReceiptMediaMessage();
        obj.receiptId = receiptId;
        return obj;
    }

    protected ReceiptMediaMessage() {
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops the key when the value is null, so a null receiptId is not sent and
            // the decoded receipt keeps receiptId null.
            json.put("receiptId", receiptId);
            if (getJSONUserInfo() != null) {
                // The enclosing check keeps the user key out entirely when no sender info is set.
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
    public ReceiptMediaMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("receiptId")) {
                // Any key other than receiptId and user in the payload is ignored.
                receiptId = jsonObj.optString("receiptId");
            }
            if (jsonObj.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }
        } catch (JSONException e) {
            // Malformed JSON is logged rather than thrown, leaving any field not yet read unset.
            RLog.e("JSONException", e.getMessage());
        }
    }

    /**
     * Read order must match writeToParcel.
     */
    public ReceiptMediaMessage(Parcel in) {
        receiptId = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, receiptId);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Android rebuilds a parcelled receipt through this field, via the Parcel constructor.
     */
    public static final Creator<ReceiptMediaMessage> CREATOR = new Creator<ReceiptMediaMessage>() {

        @Override
        public ReceiptMediaMessage createFromParcel(Parcel source) {
            return new ReceiptMediaMessage(source);
        }

        @Override
        public ReceiptMediaMessage[] newArray(int size) {
            return new ReceiptMediaMessage[size];
        }
    };

    public String getReceiptId() {
        return receiptId;
    }
}
