package io.rong.imlib;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for RongCloud IMLib's typing-status message (the SDK is not served here): the status body
 * a peer sends while typing, JSON {"typingContentType": object name of what is being typed}.
 * It is registered by default and not stored; when one arrives RongIMClient hands a
 * {@link TypingStatus} to the TypingStatusListener instead of the receive listener.
 */
@MessageTag(value = "RC:TypingStsMsg", flag = 0)
public class TypingMessage extends MessageContent {
    private String typingContentType;

    protected TypingMessage() {
    }

    public TypingMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            typingContentType = json.optString("typingContentType", null);
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e("TypingMessage", e.getMessage());
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("typingContentType", typingContentType);
            return json.toString().getBytes("UTF-8");
        } catch (JSONException | UnsupportedEncodingException e) {
            RLog.e("TypingMessage", e.getMessage());
            return null;
        }
    }

    String getTypingContentType() {
        return typingContentType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, typingContentType);
    }

    public static final Creator<TypingMessage> CREATOR = new Creator<TypingMessage>() {
        @Override
        public TypingMessage createFromParcel(Parcel in) {
            TypingMessage message = new TypingMessage();
            message.typingContentType = ParcelUtils.readFromParcel(in);
            return message;
        }

        @Override
        public TypingMessage[] newArray(int size) {
            return new TypingMessage[size];
        }
    };

    /**
     * What a peer is typing, as handed to RongIMClient.TypingStatusListener.
     */
    public static class TypingStatus {
        private final String typingContentType;

        TypingStatus(String typingContentType) {
            this.typingContentType = typingContentType;
        }

        /** The object name (MessageTag value) of the message being typed. */
        public String getTypingContentType() {
            return typingContentType;
        }
    }
}
