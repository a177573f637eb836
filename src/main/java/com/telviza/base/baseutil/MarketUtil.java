package com.telviza.base.baseutil;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The app's page in an app market, where users rate it.
 */
public class MarketUtil {

    /**
     * Opens the market page of this app ("market://details?id=" + package name). marketPackage
     * names the market app to use; empty lets the user pick among the installed ones. Nothing
     * happens when no market app is installed.
     */
    public static void openMarket(Context context, String marketPackage) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no market app on this device
        }
    }
}
