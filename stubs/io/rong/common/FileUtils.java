package io.rong.common;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for RongCloud's io.rong.common.FileUtils (the SDK is not served here): the one file
 * helper the app calls.
 */
public class FileUtils {

    /**
     * Copies src to dirPath/fileName (creating the directory) and returns the copy, or null when
     * the copy fails. dirPath may end with a separator or not.
     */
    public static File copyFile(File src, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File dest = new File(dir, fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return dest;
        } catch (IOException e) {
            Log.e("FileUtils", "copyFile " + src + " -> " + dest + ": " + e);
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignore) {
            }
        }
    }
}
