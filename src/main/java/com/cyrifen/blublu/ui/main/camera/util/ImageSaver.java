package com.cyrifen.blublu.ui.main.camera.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes edited pictures to files, and finds the newest picture of the gallery, which the camera
 * page shows on its gallery button.
 */
public class ImageSaver {

    private static ImageSaver instance;
    private final Context context;

    private ImageSaver(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageSaver getInstance(Context context) {
        if (instance == null) {
            instance = new ImageSaver(context);
        }
        return instance;
    }

    /**
     * Path of the gallery's newest picture, "" when the gallery has none.
     */
    public String getBackgroundPath() {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                return path == null ? "" : path;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * Saves bitmap as a JPEG and returns the file's path. With isDirectory, path is a directory
     * and the file is named after the current time; otherwise path is the file itself.
     */
    public static String saveBitmap(Context context, String path, boolean isDirectory, Bitmap bitmap) throws IOException {
        File file = isDirectory ? new File(path, System.currentTimeMillis() + ".jpg") : new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            out.close();
        }
        return file.getPath();
    }

    /**
     * Saves bitmap scaled to width x height as a PNG under filename; returns filename, or null when
     * the file could not be written.
     */
    public static String saveScaledBitmap(String filename, Bitmap bitmap, int width, int height) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        FileOutputStream out = null;
        try {
            File dir = new File(filename).getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(filename);
            scaled.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return filename;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (scaled != bitmap) {
                scaled.recycle();
            }
        }
    }

    /**
     * True when path names an existing, non-empty file.
     */
    public static boolean isFileValid(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }
}
