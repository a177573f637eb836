/*
 * Processes one burn-image send on the queue worker, using the MessageTask record as a checkpoint.
 * Its link holds the uploaded OSS path and its receiver holds the saved cover path, and a step
 * whose field is already set is skipped on a rerun. The code resolves the media path, uploads the
 * image, sets its OSS path on the message, downloads a blurred cover and copies it to the
 * message-id name, then calls listener.success so the IM client sends. Failures are reported
 * through callback.onUploadRetry.
 */
package com.cyrifen.blublu.send.queue.task;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.telviza.base.baseutil.IoUtils;
import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.db.MessageTask;
import com.cyrifen.blublu.dimvp.oss.OssDownloader;
import com.cyrifen.blublu.dimvp.oss.OssUploader;
import com.cyrifen.function.im.message.BurnImageMessage;

import io.rong.common.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * 图片线程任务
 */

public class ImageTaskCallable implements Callable {
    ImageTaskParams params;

    public ImageTaskCallable(ImageTaskParams params) {
        this.params = params;
    }

    /**
     * A step that throws (a cover that can't be fetched or written, ...) fails the message like a
     * failed upload, so it is shown failed and resent on reconnect.
     */
    @Override
    public Object call() throws Exception {
        try {
            return processImage();
        } catch (Exception e) {
            params.callback.onUploadRetry(params.message, params.sourcePath, params.listener);
            throw e;
        }
    }

    public String processImage() throws IOException {
        System.out.println("!@! 线程开始 targetId=" + params.message.getTargetId());
        BurnImageMessage image = (BurnImageMessage) params.message.getContent();

        // Reports the source path before any processing.
        params.callback.onPathUpdated(params.recordId, params.sourcePath);

        MessageTask task = params.messageDao.getMessageTask(params.recordId);

        boolean isWatermark = !StringUtils.isBlank(params.blendPath);
        String mediaPath = task.getSender();
        // When the record has no output path, the source path is used and reported.
        if (StringUtils.isBlank(mediaPath)) {
            mediaPath = isWatermark ? params.sourcePath : params.sourcePath;
            task.setSender(mediaPath);
            params.callback.onPathUpdated(params.recordId, mediaPath);
            System.out.println("!@! 合成成功 " + params.message.getTargetId());
        }

        //上传
        MessageTask taskOss = params.messageDao.getMessageTask(params.recordId);
        String ossPath = taskOss.getLink();
        System.out.println("!@! 准备上传图片 图片地址=" + ossPath + ", targetId=" + params.message.getTargetId());
        if (StringUtils.isBlank(ossPath)) {
            System.out.println("!@! 开始上传图片 图片地址=" + ossPath + ", targetId=" + params.message.getTargetId());
            try {//注意这里取的是最终合并的图片
                File file = new File(mediaPath);
                // Uploaded with 3 as the first argument; video tasks pass 4.
                ossPath = new OssUploader().uploadSync(3, params.message.getTargetId(), file);
                taskOss.setLink(ossPath);
                params.messageDao.updateMessageTask(taskOss);
                // The local image is deleted only after its link has been saved to the record.
                if (file.exists())
                    file.delete();
                params.callback.onProgressChanged(ossPath, params.message.getMessageId());
                System.out.println("!@! 上传图片成功 图片地址=" + ossPath + ", targetId=" + params.message.getTargetId());
            } catch (ClientException | ServiceException e) {
                e.printStackTrace();
                System.out.println("!@! 上传图片失败，等待重发 " + params.message.getTargetId());
                // An upload failure does not throw: ossPath stays blank, so the block below is
                // skipped and the task ends without calling listener.success.
                params.callback.onUploadRetry(params.message, params.sourcePath, params.listener);
            }
        }

        System.out.println("!@! oss 图片 path=" + ossPath + ", targetId=" + params.message.getTargetId());
        if (!StringUtils.isBlank(ossPath)) {
            //设置发送对象的地址
            image.setPath(ossPath);
            System.out.println("!@! oss 图片地址=" + ossPath + ", targetId=" + params.message.getTargetId());

            MessageTask taskCover = params.messageDao.getMessageTask(params.recordId);
            String coverSavedPath = taskCover.getReceiver();
            if (StringUtils.isBlank(coverSavedPath)) {
                // Example: ossPath "a/b.jpg" gives the name "b.jpg@!chat_cover_blur", the text
                // between the last "." and the last "@" is ".jpg", and message id 42 yields
                // coverDir + "42.jpg"; the name needs a "." before the "@".
                String ossCoverPath = ossPath + "@!chat_cover_blur";
                InputStream is = OssDownloader.openObjectStream(ossCoverPath);
                String coverName = new File(ossCoverPath).getName();
                String coverNewName = params.message.getMessageId() + coverName.substring(coverName.lastIndexOf("."), coverName.lastIndexOf("@"));
                File fl = new File(params.coverDir + coverNewName);
                IoUtils.writeToFile(fl, is);
                coverSavedPath = fl.getPath();
                taskCover.setReceiver(coverSavedPath);
                params.messageDao.updateMessageTask(taskCover);
            }

            if (!StringUtils.isBlank(coverSavedPath)) {
                File local = new File(coverSavedPath);
                String chatCover = params.message.getMessageId() + ".jpg";

                // The chat cover must be named messageId + ".jpg": a cover already saved under
                // that name is used as is, while one saved as, say, "42.png" is copied to
                // "42.jpg".
                File fl = coverSavedPath.equals(params.coverDir + chatCover) ? local
                        : FileUtils.copyFile(new File(coverSavedPath), params.coverDir, chatCover);
                params.callback.onCoverSaved(params.message.getTargetId(), fl);
                System.out.println("!@! 设置封面成功 封面本地位置=" + coverSavedPath);
            }

            params.callback.onCleanup();
            System.out.println("!@! 清除本地文件成功 " + params.message.getTargetId());
            // Completing the upload lets the IM client send the message with the path set above.
            params.listener.success(Uri.parse(""));
        } else {
            System.out.println("!@! oss 图片地址 失败 =" + ossPath + ", targetId=" + params.message.getTargetId());
        }
        System.out.println("!@! 任务执行完成 targetId=" + params.message.getTargetId());
        // The target id becomes the future's result and is logged by ImageFutureTask.
        return params.message.getTargetId();
    }
}
