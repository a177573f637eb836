package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for RongCloud push's PushNotificationMessage (the SDK is not served here): the
 * notification a push delivers, with the conversation's target id and the text to show. The push
 * service (or a test standing in for it) fills it and broadcasts it to the app's
 * {@link PushMessageReceiver}.
 */
public class PushNotificationMessage implements Parcelable {
    private String targetId;
    private String pushContent;

    public PushNotificationMessage() {
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(pushContent);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            PushNotificationMessage message = new PushNotificationMessage();
            message.targetId = in.readString();
            message.pushContent = in.readString();
            return message;
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
