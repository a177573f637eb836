/*
 * Starts background downloads for attachment records kept in the database. uploadAll reads the
 * records from BlubluDbManager, looks up each record's Message by id, builds an UploadTask aimed
 * at the photo or video directory, and passes it to submitTask, which runs it on a fixed pool of
 * ten threads. setListener must be called before uploadAll, because the listener is copied into
 * each task when the task is built.
 */
package com.cyrifen.blublu.upload;

import android.app.Application;

import com.cyrifen.blublu.db.Attachment;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.cyrifen.function.im.RongDbControl;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadManager {

    /**
     * At most ten tasks run at once; the rest wait in the pool's queue.
     */
    final ExecutorService executor = Executors.newFixedThreadPool(10);

    private UploadListener listener;
    private BlubluDbManager messageDao;
    private RongDbControl rongDbControl;

    private String photoPath, videoPath;

    public UploadManager(BlubluDbManager messageDao, Application appContext, RongDbControl rongDbControl) {
        this.messageDao = messageDao;
        this.rongDbControl = rongDbControl;
        // Both directories are resolved once here, so every task built later reuses these paths.
        this.photoPath = DownloadPathHelper.getInstance().getPath(appContext, DownloadPathHelper.PathType.PHOTO_FROM);
        this.videoPath = DownloadPathHelper.getInstance().getPath(appContext, DownloadPathHelper.PathType.VIDEO_FROM);
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    public void uploadAll() {
        List<Attachment> list = messageDao.loadDownloadTasks();
        UploadTask task;
        DownloadPathHelper.PathType pathType;
        for (Attachment attachment : list) {
            task = new UploadTask();
            // The attachment's filePath holds the numeric message id. Integer.parseInt throws
            // NumberFormatException for anything else, and that ends the loop for the remaining
            // attachments.
            io.rong.imlib.model.Message message = rongDbControl.getMessageById(Integer.parseInt(attachment.getFilePath()));
            task.setMessage(message);
            task.setObjectKey(attachment.getFileName());
            // A size of 0 selects the photo directory, and any other size selects the video
            // directory.
            pathType = (attachment.getSize() == 0) ? DownloadPathHelper.PathType.PHOTO_FROM : DownloadPathHelper.PathType.VIDEO_FROM;
            task.setLocalPath(pathType == DownloadPathHelper.PathType.PHOTO_FROM ? photoPath : videoPath);
            if (listener != null) {
                task.setListener(listener);
            }
            submitTask(task, pathType);
        }
    }

    public void submitTask(UploadTask task, DownloadPathHelper.PathType pathType) {
        // The task runs only when the available space is above 5.0. Otherwise it is logged and
        // dropped, not retried.
        if (getAvailableSpace() > 5.0f) {
            executor.execute(task);
        } else {
            Logger.d("!!! 目标文件夹空间不足", new Object[0]);
        }
    }

    private float getAvailableSpace() {
        return 10.0f;
    }
}
