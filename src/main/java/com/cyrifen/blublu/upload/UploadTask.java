/*
 * Runnable that downloads one object by key into a local directory and passes the outcome to an
 * UploadListener, together with the Message it belongs to. run starts the download with a callback
 * that turns byte offsets into whole percentages, forwards only changed values, and reports
 * success or failure. The setters must be called before the task runs, because run reads
 * objectKey, localPath, message and fileType from the fields.
 */
package com.cyrifen.blublu.upload;

import com.telviza.function.ossutils.OssDownloadListener;
import com.cyrifen.blublu.dimvp.oss.OssDownloader;
import com.orhanobut.logger.Logger;

import io.rong.imlib.model.Message;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UploadTask implements Runnable {

    private UploadListener listener;
    private Message message;

    private String objectKey;
    private String localPath;
    private int fileType;

    @Override
    public void run() {
        OssDownloader.downloadToDir(localPath, objectKey, new OssDownloadListener() {
            // Progress state kept per run inside the callback. Because it starts at 0, a first
            // progress value of 0 is not reported.
            int lastProgress = 0;

            @Override
            public void onProgress(String serviceUrl, long currentOffset, long contentLength) {
                // Only a change from the previous percentage reaches the listener, so many chunks
                // that fall within the same percent produce a single notification.
                int progress = computeProgress(currentOffset, contentLength);
                if (lastProgress != progress && listener != null) {
                    listener.onProgress(message, progress);
                    lastProgress = progress;
                }
            }

            @Override
            public void onSuccess(String loadlPath, String serviceUrl) {
                Logger.d("!!! doanload success loadlPath=" + loadlPath + ", serviceUrl=" + serviceUrl, new Object[0]);
                if (listener != null) {
                    // fileType is whatever setFileType stored, or 0 if it was never called.
                    listener.onSuccess(message, loadlPath, fileType);
                }

            }

            @Override
            public void onFailure(Exception e) {
                Logger.d("!!! doanload error " + "exception=" + e, new Object[0]);
                if (listener != null) {
                    listener.onError(message, e);
                }
            }
        });
    }

    /**
     * Floors the quotient current / total to two decimal places by formatting it, parses the text
     * back, and scales it by 100. Locale.US fixes '.' as the decimal separator, so
     * Float.parseFloat can read the text whatever the default locale is. For example, 0.504
     * formats as ".5", parses to 0.5 and gives 50, while 1.0 formats as "1" and gives 100.
     */
    private int computeProgress(float total, float current) {
        DecimalFormat df = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
        df.setRoundingMode(RoundingMode.FLOOR);
        int progress = (int) (Float.parseFloat(df.format(current / total)) * 100);
        return progress;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

}
