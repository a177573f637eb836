package org.wysaid.nativePort;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for org.wysaid.nativePort.CGEFFmpegNativeLibrary of the CGE filter library (native
 * FFmpeg, not built here). The video can't be re-encoded, so the output is a copy of the input:
 * the filter and the blended picture are left out.
 */
public class CGEFFmpegNativeLibrary {

    /**
     * Writes outputFilename from inputFilename; false when the input can't be read or the output
     * can't be written.
     */
    public static boolean generateVideoWithFilter(String outputFilename, String inputFilename, String filterConfig,
                                                  float filterIntensity, Bitmap blendImage,
                                                  CGENativeLibrary.TextureBlendMode blendMode, float blendIntensity,
                                                  boolean mute) {
        File output = new File(outputFilename);
        File parent = output.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(inputFilename);
            out = new FileOutputStream(output);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
