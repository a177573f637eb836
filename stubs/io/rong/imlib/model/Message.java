package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for RongCloud IMLib's io.rong.imlib.model.Message (the SDK is not served here): one
 * message of a conversation with its body, ids, direction, statuses and times, as stored in the
 * stand-in's RCT_MESSAGE table (see io.rong.imlib.RongIMClient).
 */
public class Message implements Parcelable {
    /**
     * Only these fields are kept and parcelled here; the SDK's Message also carries an extra
     * string and a server uid with their own accessors, which this stub does not have.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private MessageDirection messageDirection;
    private String senderUserId;
    private ReceivedStatus receivedStatus;
    private SentStatus sentStatus;
    private long receivedTime;
    private long sentTime;
    private String objectName;
    private MessageContent content;

    public Message() {
    }

    /**
     * A new message to targetId carrying content; ids, direction and statuses are filled in when
     * it is sent.
     */
    public static Message obtain(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        Message message = new Message();
        message.setTargetId(targetId);
        message.setConversationType(conversationType);
        message.setContent(content);
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationType == null ? null : conversationType.name());
        dest.writeString(targetId);
        dest.writeInt(messageId);
        dest.writeString(messageDirection == null ? null : messageDirection.name());
        dest.writeString(senderUserId);
        dest.writeInt(receivedStatus == null ? -1 : receivedStatus.getFlag());
        dest.writeString(sentStatus == null ? null : sentStatus.name());
        dest.writeLong(receivedTime);
        dest.writeLong(sentTime);
        dest.writeString(objectName);
        // The body is written with its class name, so the reading side rebuilds it through the
        // body class's CREATOR.
        dest.writeParcelable(content, flags);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            Message message = new Message();
            String type = in.readString();
            message.conversationType = type == null ? null : Conversation.ConversationType.valueOf(type);
            message.targetId = in.readString();
            message.messageId = in.readInt();
            String direction = in.readString();
            message.messageDirection = direction == null ? null : MessageDirection.valueOf(direction);
            message.senderUserId = in.readString();
            int received = in.readInt();
            message.receivedStatus = received == -1 ? null : new ReceivedStatus(received);
            String sent = in.readString();
            message.sentStatus = sent == null ? null : SentStatus.valueOf(sent);
            message.receivedTime = in.readLong();
            message.sentTime = in.readLong();
            message.objectName = in.readString();
            message.content = in.readParcelable(Message.class.getClassLoader());
            return message;
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    /**
     * Stored as message_direction 0 (SEND) and 1 (RECEIVE).
     */
    public enum MessageDirection {
        SEND(1),
        RECEIVE(2);

        private final int value;

        MessageDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Stored as send_status.
     */
    public enum SentStatus {
        SENDING(10),
        FAILED(20),
        SENT(30),
        RECEIVED(40),
        READ(50),
        DESTROYED(60);

        private final int value;

        SentStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The status stored as value, FAILED for an unknown value. */
        public static SentStatus setValue(int value) {
            for (SentStatus status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return FAILED;
        }
    }

    /**
     * The receiver's flags on a message, stored as read_status: bit 1 read, 2 listened, 4
     * downloaded, 8 retrieved, 16 received on several devices. 0 is a new, unread message.
     */
    public static class ReceivedStatus {
        /**
         * Only the read, downloaded and multiple-receive bits have getters here, and the flag is
         * fixed at construction; the SDK's ReceivedStatus also has isListened and isRetrieved and
         * setters such as setRead and setListened that add bits to the flag.
         */
        private static final int READ = 0x1;
        private static final int DOWNLOADED = 0x4;
        private static final int MULTIPLE_RECEIVE = 0x10;

        private final int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public boolean isRead() {
            return (flag & READ) == READ;
        }

        public boolean isDownload() {
            return (flag & DOWNLOADED) == DOWNLOADED;
        }

        public boolean isMultipleReceive() {
            return (flag & MULTIPLE_RECEIVE) == MULTIPLE_RECEIVE;
        }
    }
}
