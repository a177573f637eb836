package com.cyrifen.blublu.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Local folders for media and files, one per PathType, under the app's external files dir (the
 * internal files dir when there is no external storage). Every path it returns ends with a
 * separator, so callers append a file name directly.
 */
public class DownloadPathHelper {

    public enum PathType {
        PHOTO_FROM,     // received photos (and their _thumb covers)
        PHOTO_TO,       // photos taken or edited here, to send
        VIDEO_FROM,     // received videos
        VIDEO_TO,       // videos recorded here, to send
        CHAT_COVER,     // conversation cover images
        TEMP,           // downloads and scratch files (APK, patch)
        SETTINGS,       // downloaded settings files
        ASSETBUNDLE     // unzipped resource bundles
    }

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static DownloadPathHelper instance;

    private DownloadPathHelper() {
    }

    public static synchronized DownloadPathHelper getInstance() {
        if (instance == null) {
            instance = new DownloadPathHelper();
        }
        return instance;
    }

    /**
     * Creates the folder of the type and deletes its files last modified more than keepDays days ago.
     */
    public void init(Context context, PathType type, int keepDays) {
        File dir = new File(getPath(context, type));
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - keepDays * DAY_MILLIS;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }

    /**
     * The folder of the type, created if missing, ending with a separator.
     */
    public String getPath(Context context, PathType type) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, type.name().toLowerCase(Locale.US));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public String getDirPath(Context context, PathType type) {
        return getPath(context, type);
    }

    public String getDirectory(Context context, PathType type) {
        return getPath(context, type);
    }

    /**
     * Deletes all the files of the type's folder (settings, clear cache).
     */
    public void clear(Context context, PathType type) {
        deleteStartingWith(context, type, "");
    }

    /**
     * Deletes the files of one conversation from the folder: media keys are named
     * "<id>_<file name>" (see OssUploader.buildObjectKey), so its files start with targetId + "_".
     */
    public void deleteFiles(Context context, PathType type, String targetId) {
        deleteStartingWith(context, type, targetId + "_");
    }

    private void deleteStartingWith(Context context, PathType type, String prefix) {
        File[] files = new File(getPath(context, type)).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().startsWith(prefix)) {
                file.delete();
            }
        }
    }
}
