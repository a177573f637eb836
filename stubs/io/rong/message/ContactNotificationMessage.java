package io.rong.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for RongCloud's io.rong.message.ContactNotificationMessage (the SDK is not served here):
 * the server's friend-relation notice, JSON {"operation", "sourceUserId", "message", "extra"}.
 * The app reads operation "apply" / "add" / "del" and a JSON extra. Registered with RongIMClient
 * by default; it arrives in the SYSTEM conversation of its sender (see RongIMClient).
 */
@MessageTag(value = "RC:ContactNtf", flag = 1)
public class ContactNotificationMessage extends MessageContent {
    /**
     * Unlike the SDK's class, there is no targetUserId field, no obtain factory and no setters. A
     * targetUserId key in the JSON is dropped when read and never encoded, and outside this
     * package a notice can only be built from bytes or a parcel.
     */
    private String operation;
    private String sourceUserId;
    private String message;
    private String extra;

    protected ContactNotificationMessage() {
    }

    public ContactNotificationMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            operation = json.optString("operation", null);
            sourceUserId = json.optString("sourceUserId", null);
            message = json.optString("message", null);
            extra = json.optString("extra", null);
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e("ContactNotificationMessage", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("operation", operation);
            json.putOpt("sourceUserId", sourceUserId);
            json.putOpt("message", message);
            json.putOpt("extra", extra);
            return json.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e("ContactNotificationMessage", e.getMessage());
            return null;
        }
    }

    public String getOperation() {
        return operation;
    }

    public String getSourceUserId() {
        return sourceUserId;
    }

    public String getMessage() {
        return message;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, operation);
        ParcelUtils.writeToParcel(dest, sourceUserId);
        ParcelUtils.writeToParcel(dest, message);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public static final Creator<ContactNotificationMessage> CREATOR = new Creator<ContactNotificationMessage>() {
        @Override
        public ContactNotificationMessage createFromParcel(Parcel in) {
            ContactNotificationMessage notice = new ContactNotificationMessage();
            notice.operation = ParcelUtils.readFromParcel(in);
            notice.sourceUserId = ParcelUtils.readFromParcel(in);
            notice.message = ParcelUtils.readFromParcel(in);
            notice.extra = ParcelUtils.readFromParcel(in);
            return notice;
        }

        @Override
        public ContactNotificationMessage[] newArray(int size) {
            return new ContactNotificationMessage[size];
        }
    };
}
