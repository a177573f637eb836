package com.telviza.base.baseutil;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Facts read from a local video file: its length and a still frame.
 */
public class MediaUtils {

    /**
     * Length of the video in whole seconds, rounded to the nearest second (a 2.6 s clip gives 3).
     * 0 when the file can't be read.
     */
    public static int getDurationSeconds(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                return 0;
            }
            return Math.round(Long.parseLong(duration) / 1000f);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            release(retriever);
        }
    }

    /**
     * Saves the frame nearest to timeUs (microseconds) as a JPEG in outputDir, named after the
     * current time, and returns the file. Returns null when the video gives no frame or the file
     * can't be written; a file that isn't a readable video throws IllegalArgumentException.
     */
    public static File extractFrame(String videoPath, long timeUs, String outputDir) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            Bitmap frame = retriever.getFrameAtTime(timeUs);
            if (frame == null) {
                return null;
            }
            File dir = new File(outputDir);
            dir.mkdirs();
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } catch (IOException e) {
                return null;
            } finally {
                IoUtils.closeQuietly(out);
                frame.recycle();
            }
            return file;
        } finally {
            release(retriever);
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            // nothing left to free
        }
    }
}
