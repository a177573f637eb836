/*
 * Carries a chat message about a video: its path, thumbnail, duration, receipt id and an isBattle
 * number, plus optional sender user info. It is registered under the tag "app:video" and travels
 * in two forms. encode() writes the fields as UTF-8 JSON, and the byte[] constructor reads that
 * JSON back. writeToParcel and the Parcel constructor copy the same fields through a Parcel in one
 * fixed order. obtain builds outgoing instances, and CREATOR rebuilds instances from a Parcel.
 */
package com.cyrifen.blublu.im.message;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:video", flag = 3)
public class VideoMessage extends MessageContent {

    private int duration;
    private String receiptId;
    private String path;
    private String thumbnail;

    private int isBattle;

    /**
     * Sets all five fields through the setters and leaves user info unset, so encode writes no
     * "user" key unless user info is set later.
     */
    public static VideoMessage obtain(String path, String thumbnail, int duration, String receiptId, int isBattle) {
        VideoMessage vm = new VideoMessage();
        vm.setPath(path);
        vm.setThumbnail(thumbnail);
        vm.setDuration(duration);
        vm.setReceiptId(receiptId);
        vm.setIsBattle(isBattle);
        return vm;
    }

    /**
     * A video that is not a battle (isBattle 0).
     */
    public static VideoMessage obtain(String path, String thumbnail, int duration, String receiptId) {
        return obtain(path, thumbnail, duration, receiptId, 0);
    }


    /**
     * Only obtain uses this within the class; fields start as null and 0 until the setters run.
     */
    protected VideoMessage() {
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        // Stays null only if the byte conversion below throws, and then encode returns null.
        byte[] data = null;

        // If a put throws, the keys after it are skipped, but the partly filled object is still
        // converted to bytes below.
        try {
            json.put("path", path);
            json.put("thumbnail", thumbnail);
            json.put("duration", duration);
            json.put("receiptId", receiptId);
            json.put("isBattle", isBattle);
            // The "user" key is written only when sender info exists; the byte[] constructor reads
            // it only when the key is present.
            if (this.getJSONUserInfo() != null)
                json.putOpt("user", this.getJSONUserInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every Java platform must support the UTF-8 charset, so this catch is not expected to
        // run.
        try {
            data = json.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Reverses encode; each key is applied only if present, so missing keys leave defaults.
     * Example: {"path":"a.mp4","duration":12} gives path "a.mp4", duration 12, thumbnail null,
     * receiptId null and isBattle 0.
     */
    public VideoMessage(byte[] data) {

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        // A JSONException, from malformed text or a "user" value that is not an object, is logged,
        // and the fields set before it keep their values.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("path"))
                setPath(jsonObj.optString("path"));
            if (jsonObj.has("thumbnail"))
                setThumbnail(jsonObj.optString("thumbnail"));
            if (jsonObj.has("duration"))
                setDuration(jsonObj.optInt("duration"));
            if (jsonObj.has("receiptId"))
                setReceiptId(jsonObj.optString("receiptId"));

            if (jsonObj.has("isBattle"))
                setIsBattle(jsonObj.optInt("isBattle"));
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

        } catch (JSONException e) {
            RLog.e("JSONException", e.getMessage());
        }

    }

    /**
     * Must read in exactly the order writeToParcel writes: path, thumbnail, duration, receiptId,
     * isBattle, then user. Reordering either side shifts every later field.
     */
    public VideoMessage(Parcel in) {
        setPath(ParcelUtils.readFromParcel(in));//该类为工具类，消息属性
        setThumbnail(ParcelUtils.readFromParcel(in));
        setDuration(ParcelUtils.readIntFromParcel(in));
        setReceiptId(ParcelUtils.readFromParcel(in));
        setIsBattle(ParcelUtils.readIntFromParcel(in));

        // A failure while reading user info is printed and leaves user info unset; the five fields
        // already read keep their values.
        try {
            setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, path);
        ParcelUtils.writeToParcel(dest, thumbnail);
        ParcelUtils.writeToParcel(dest, duration);
        ParcelUtils.writeToParcel(dest, receiptId);
        ParcelUtils.writeToParcel(dest, isBattle);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<VideoMessage> CREATOR = new Creator<VideoMessage>() {

        @Override
        public VideoMessage createFromParcel(Parcel source) {
            return new VideoMessage(source);
        }

        @Override
        public VideoMessage[] newArray(int size) {
            return new VideoMessage[size];
        }
    };


    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getIsBattle() {
        return isBattle;
    }

    public void setIsBattle(int isBattle) {
        this.isBattle = isBattle;
    }

}
