/*
 * Carries everything one ImageTaskCallable needs; SendTaskQueue.enqueueImage fills every field.
 */
package com.cyrifen.blublu.send.queue.task;

import com.cyrifen.blublu.db.BlubluDbManager;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * 图片线程参数
 */

public class ImageTaskParams {
    public Message message;
    public String outputDir;
    /**
     * File names are appended to it by plain string joining, so it needs a trailing separator.
     */
    public String coverDir;
    public String sourcePath;
    public String blendPath;
    public TaskCallback callback;
    public RongIMClient.UploadImageStatusListener listener;
    public BlubluDbManager messageDao;
    /**
     * Id of the MessageTask record used as the checkpoint.
     */
    public long recordId;
}
