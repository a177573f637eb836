/*
 * Defines a custom RongIM message content, tagged "am:birthdayReminderNtf", that carries four
 * strings for a birthday reminder. It has two separate serialization paths. encode and the byte[]
 * constructor convert it to and from a UTF-8 JSON object for transport, while writeToParcel, the
 * Parcel constructor and CREATOR carry it across Android Parcels. New populated instances come
 * from obtain, because the no-argument constructor leaves every field null.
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
 * 生日提醒消息
 */
@MessageTag(value = "am:birthdayReminderNtf", flag = 3)
public class BirthdayReminderMessage extends MessageContent {

    /**
     * Android calls this to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor, so the read order there must match writeToParcel.
     */
    public static final Creator<BirthdayReminderMessage> CREATOR = new Creator() {


        @Override
        public BirthdayReminderMessage createFromParcel(Parcel source) {
            return new BirthdayReminderMessage(source);
        }

        @Override
        public BirthdayReminderMessage[] newArray(int size) {
            return new BirthdayReminderMessage[size];
        }
    };
    private String birthdayUid;
    private String birthdayNickname;
    private String birthday;
    private String message;

    public static BirthdayReminderMessage obtain(String birthdayUid, String birthdayNickname, String birthday, String message) {
        BirthdayReminderMessage model = new BirthdayReminderMessage();
        model.setBirthdayUid(birthdayUid);
        model.setBirthdayNickname(birthdayNickname);
        model.setBirthday(birthday);
        model.setMessage(message);
        return model;
    }

    protected BirthdayReminderMessage() {
    }

    /**
     * Null fields are left out of the JSON, because org.json's put removes a key that is given
     * null. The byte[] constructor then skips them through has() and they stay null, so null
     * survives the round trip. A JSON error only prints a stack trace, and a failed UTF-8
     * conversion makes this return null.
     */
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("birthdayUid", this.birthdayUid);
            jsonObj.put("birthdayNickname", this.birthdayNickname);
            jsonObj.put("birthday", this.birthday);
            jsonObj.put("message", this.message);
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
     * Parses the JSON produced by encode; each field is set only when its key is present, so
     * missing keys leave null. If the text is not valid JSON, the error is logged through RLog and
     * all four fields stay null.
     */
    public BirthdayReminderMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("birthdayUid"))
                this.birthdayUid = jsonObj.optString("birthdayUid");
            if (jsonObj.has("birthdayNickname"))
                this.birthdayNickname = jsonObj.optString("birthdayNickname");
            if (jsonObj.has("birthday"))
                this.birthday = jsonObj.optString("birthday");
            if (jsonObj.has("message"))
                this.message = jsonObj.optString("message");
        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them: uid, nickname,
     * birthday, message. Reordering either side shifts every value into the wrong field.
     */
    public BirthdayReminderMessage(Parcel in) {
        setBirthdayUid(ParcelUtils.readFromParcel(in));
        setBirthdayNickname(ParcelUtils.readFromParcel(in));
        setBirthday(ParcelUtils.readFromParcel(in));
        setMessage(ParcelUtils.readFromParcel(in));
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, birthdayUid);
        ParcelUtils.writeToParcel(dest, birthdayNickname);
        ParcelUtils.writeToParcel(dest, birthday);
        ParcelUtils.writeToParcel(dest, message);
    }


    public String getBirthdayUid() {
        return birthdayUid;
    }

    public void setBirthdayUid(String birthdayUid) {
        this.birthdayUid = birthdayUid;
    }

    public String getBirthdayNickname() {
        return birthdayNickname;
    }

    public void setBirthdayNickname(String birthdayNickname) {
        this.birthdayNickname = birthdayNickname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
