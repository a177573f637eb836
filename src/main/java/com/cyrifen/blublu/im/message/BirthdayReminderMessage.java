/*
 * Defines a custom Rong IM message content carrying four strings about a birthday reminder. obtain
 * builds it from values, encode turns the fields into UTF-8 JSON for sending, and the Parcel
 * constructor, writeToParcel and CREATOR move it between Android components. The constructor must
 * read the fields in the same order that writeToParcel writes them.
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
 * The tag string is how the IM library maps incoming messages of that type to this class; flag 3
 * is the library's stored-and-counted setting.
 */
@MessageTag(value = "am:birthdayReminderNtf", flag = 3)
public class BirthdayReminderMessage extends MessageContent {
    private String birthdayUid;
    private String birthdayNickname;
    private String birthday;
    private String message;

    /**
     * No argument is checked, so nulls are stored as they are.
     */
    public static BirthdayReminderMessage obtain(String birthdayUid, String birthdayNickname, String birthday, String message) {
        BirthdayReminderMessage obj = new BirthdayReminderMessage();
        obj.setBirthdayUid(birthdayUid);
        obj.setBirthdayNickname(birthdayNickname);
        obj.setBirthday(birthday);
        obj.setMessage(message);
        return obj;
    }

    /**
     * Protected, so code outside the package and subclasses gets instances from obtain or the
     * Parcel constructor.
     */
    protected BirthdayReminderMessage() {
    }

    public BirthdayReminderMessage(Parcel in) {
        setBirthdayUid(ParcelUtils.readFromParcel(in));
        setBirthdayNickname(ParcelUtils.readFromParcel(in));
        setBirthday(ParcelUtils.readFromParcel(in));
        setMessage(ParcelUtils.readFromParcel(in));
    }

    /**
     * A null field is left out of the JSON because org.json drops a key put with a null value; a
     * JSONException is only printed, and the bytes of whatever was put are still returned.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("birthdayUid",birthdayUid);
            jsonObject.put("birthdayNickname",birthdayNickname);
            jsonObject.put("birthday",birthday);
            jsonObject.put("message",message);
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
     * Writes birthdayUid, birthdayNickname, birthday, message in that order; a new field must be
     * added at the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, birthdayUid);
        ParcelUtils.writeToParcel(dest, birthdayNickname);
        ParcelUtils.writeToParcel(dest, birthday);
        ParcelUtils.writeToParcel(dest, message);
    }

    public static final Creator<BirthdayReminderMessage> CREATOR = new Creator<BirthdayReminderMessage>() {
        @Override
        public BirthdayReminderMessage createFromParcel(Parcel source) {
            return new BirthdayReminderMessage(source);
        }

        @Override
        public BirthdayReminderMessage[] newArray(int size) {
            return new BirthdayReminderMessage[size];
        }
    };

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
