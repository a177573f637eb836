package org.wysaid.myUtils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for org.wysaid.myUtils.ImageUtil of the CGE camera library (not served here): the one
 * member the app calls.
 */
public class ImageUtil {

    /**
     * Saves bmp as a JPEG named after the current time inside dir and returns its path, or null
     * when it can't be written.
     */
    public static String saveBitmapGetPath(String dir, Bitmap bmp) {
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getPath();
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
        }
    }
}
