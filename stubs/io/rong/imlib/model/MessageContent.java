package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for RongCloud IMLib's io.rong.imlib.model.MessageContent (the SDK is not served here):
 * the base of every message body. A body is relayed and stored as the UTF-8 JSON its encode()
 * writes; the receiving side rebuilds it with the class's byte[] constructor (the class is found by
 * its {@link io.rong.imlib.MessageTag} value among the registered types). The sender's user info
 * travels inside that JSON under "user" as {"id", "name", "portrait"}.
 */
public abstract class MessageContent implements Parcelable {
    /**
     * Transient: the app also reads stored bodies with Gson by their declared fields
     * (com.cyrifen.function.im.RongDbControl), where only the body's own fields belong.
     */
    private transient UserInfo userInfo;

    protected MessageContent() {
    }

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The user info as the "user" JSON object, or null when none is set.
     */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            json.putOpt("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) {
                json.put("portrait", userInfo.getPortraitUri().toString());
            }
        } catch (JSONException e) {
            return null;
        }
        return json;
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) {
        String id = json.optString("id");
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        String portrait = json.optString("portrait");
        return new UserInfo(id, json.optString("name"), TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
    }
}
