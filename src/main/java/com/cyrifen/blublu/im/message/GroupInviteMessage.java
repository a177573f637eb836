/*
 * Defines a custom IM message inviting someone into a chat group, carrying five strings: group id,
 * name, avatar, inviter id and inviter words. encode turns them into UTF-8 JSON, and the byte[]
 * constructor parses that JSON back through the setters. The Parcel constructor and writeToParcel
 * move the same five values between Android components. Only these five fields are written or
 * read; no sender user info is included.
 */
package com.cyrifen.blublu.im.message;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:groupinvite", flag = 3)
public class GroupInviteMessage extends MessageContent {
    private String chatGroupId;
    private String chatGroupName;
    private String groupAvatar;
    private String inviterId;
    private String inviterWords;

    /**
     * Takes groupAvatar as the second argument and chatGroupName as the third, the reverse of the
     * field order, so swapping the two at a call site silently stores the avatar as the name.
     */
    public static GroupInviteMessage obtain(String chatGroupId, String groupAvatar, String chatGroupName, String inviterId, String inviterWords) {
        GroupInviteMessage obj = new GroupInviteMessage();
        obj.setChatGroupId(chatGroupId);
        obj.setChatGroupName(chatGroupName);
        obj.setGroupAvatar(groupAvatar);
        obj.setInviterId(inviterId);
        obj.setInviterWords(inviterWords);
        return obj;
    }

    protected GroupInviteMessage() {
    }

    /**
     * Each null field is left out of the JSON because org.json removes a key put with null; a
     * JSONException is printed, and the partial object is still encoded.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("chatGroupId",chatGroupId);
            jsonObject.put("chatGroupName", chatGroupName);
            jsonObject.put("groupAvatar", groupAvatar);
            jsonObject.put("inviterId",inviterId);
            jsonObject.put("inviterWords",inviterWords);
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

    /**
     * Fields are assigned through the setters only when their key is present, so for
     * {"chatGroupId":"g1"} the other four stay null; a parse error is logged with RLog and leaves
     * the fields as they were.
     */
    public GroupInviteMessage(byte[] data) {
        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("chatGroupId")) {
                setChatGroupId(jsonObj.optString("chatGroupId"));
            }
            if (jsonObj.has("chatGroupName")) {
                setChatGroupName(jsonObj.optString("chatGroupName"));
            }
            if (jsonObj.has("groupAvatar")) {
                setGroupAvatar(jsonObj.optString("groupAvatar"));
            }
            if (jsonObj.has("inviterId")){
                setInviterId(jsonObj.optString("inviterId"));
            }
            if (jsonObj.has("inviterWords")){
                setInviterWords(jsonObj.optString("inviterWords"));
            }
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    /**
     * Reads chatGroupId, chatGroupName, groupAvatar, inviterId and inviterWords in exactly the
     * order writeToParcel writes them, so both lists must change together.
     */
    public GroupInviteMessage(Parcel in) {
        setChatGroupId(ParcelUtils.readFromParcel(in));
        setChatGroupName(ParcelUtils.readFromParcel(in));
        setGroupAvatar(ParcelUtils.readFromParcel(in));
        setInviterId(ParcelUtils.readFromParcel(in));
        setInviterWords(ParcelUtils.readFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, chatGroupId);
        ParcelUtils.writeToParcel(dest, chatGroupName);
        ParcelUtils.writeToParcel(dest, groupAvatar);
        ParcelUtils.writeToParcel(dest, inviterId);
        ParcelUtils.writeToParcel(dest, inviterWords);
    }

    /**
     * Android's Parcelable machinery looks up this public static CREATOR to rebuild instances;
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<GroupInviteMessage> CREATOR = new Creator<GroupInviteMessage>() {

        @Override
        public GroupInviteMessage createFromParcel(Parcel source) {
            return new GroupInviteMessage(source);
        }

        @Override
        public GroupInviteMessage[] newArray(int size) {
            return new GroupInviteMessage[size];
        }
    };

    public String getChatGroupId() {
        return chatGroupId;
    }

    public void setChatGroupId(String chatGroupId) {
        this.chatGroupId = chatGroupId;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getChatGroupName() {
        return chatGroupName;
    }

    public void setChatGroupName(String chatGroupName) {
        this.chatGroupName = chatGroupName;
    }

    public String getInviterId() {
        return inviterId;
    }

    public void setInviterId(String inviterId) {
        this.inviterId = inviterId;
    }

    public String getInviterWords() {
        return inviterWords;
    }

    public void setInviterWords(String inviterWords) {
        this.inviterWords = inviterWords;
    }
}
