package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ Connect SDK's Tencent (com.tencent.tauth, not served here). As with the
 * SDK, shareToQQ starts QQ's share screen for result (request code 10103, the share's parameters
 * as extras) and the app hands that result to onActivityResultData, which reports it to the
 * listener: RESULT_OK completes ({"ret":0}), RESULT_CANCELED cancels. There is no QQ app here; on
 * Robolectric the started intent can be read and answered with shadowOf(activity). Nothing goes
 * over the network.
 */
public class Tencent {

    /** The action of the intent shareToQQ starts. */
    public static final String ACTION_SHARE_TO_QQ = "com.tencent.tauth.action.SHARE_TO_QQ";
    /** The request code the share's result comes back with. */
    public static final int REQUEST_QQ_SHARE = 10103;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * The listener hears of the outcome through onActivityResultData.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(ACTION_SHARE_TO_QQ);
        intent.putExtras(params);
        intent.putExtra("appid", appId);
        activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
    }

    /**
     * @return true when the result was QQ's and went to the listener
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            JSONObject response = new JSONObject();
            try {
                response.put("ret", 0);
            } catch (JSONException e) {
                // "ret" is a valid key and 0 a valid value.
            }
            listener.onComplete(response);
        } else {
            listener.onCancel();
        }
        return true;
    }
}
