package com.telviza.base.baseutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Handing a downloaded APK to the system installer.
 */
public class ApkUtils {

    /**
     * Opens the installer for the file through a file:// Uri, which systems before Android 7.0
     * accept (later ones need a FileProvider Uri).
     */
    public static void install(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
