/*
 * Processes one video send on the queue worker: an optional watermark re-encode, thumbnail frame
 * upload, blurred cover download, video upload, then listener.success. The MessageTask record is
 * the checkpoint: sender holds the processed path, note the thumbnail OSS path, receiver the local
 * cover path and link the video OSS path. Each step whose value is stored is skipped on a rerun.
 * The cover is derived from the thumbnail, and the video is uploaded only after a thumbnail path
 * exists. Upload failures go to onUploadRetry and leave the message unsent.
 */
package com.cyrifen.blublu.send.queue.task;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.telviza.base.baseutil.IoUtils;
import com.telviza.base.baseutil.MediaUtils;
import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.db.MessageTask;
import com.cyrifen.blublu.dimvp.oss.OssDownloader;
import com.cyrifen.blublu.dimvp.oss.OssUploader;
import com.cyrifen.blublu.im.message.VideoMessage;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.wysaid.nativePort.CGEFFmpegNativeLibrary;
import org.wysaid.nativePort.CGENativeLibrary;

/**
 * 视频任务线程
 */

public class VideoTaskCallable implements Callable {
    VideoTaskParams params;

    public VideoTaskCallable(VideoTaskParams params) {
        this.params = params;
    }

    /**
     * A step that throws (a cover that can't be fetched or written, ...) fails the message like a
     * failed upload, so it is shown failed and resent on reconnect.
     */
    @Override
    public Object call() throws Exception {
        try {
            return processVideo();
        } catch (Exception e) {
            params.callback.onUploadRetry(params.message, params.sourcePath, params.listener);
            throw e;
        }
    }

    public String processVideo() throws IOException {
        VideoMessage video = (VideoMessage) params.message.getContent();
        boolean isWatermark = !StringUtils.isBlank(params.blendPath);
        String mediaPath = params.messageDao.getMessageTask(params.recordId).getSender();

        if (StringUtils.isBlank(mediaPath)) {
            // With a blend path the video is re-encoded with the watermark, which on success also deletes
            // the source and blend files. Only the resulting path is reported through onPathUpdated.
            mediaPath = isWatermark ? generateWatermarkVideoTemp(params.message.getTargetId(),
                    params.sourcePath, params.blendPath, params.outputDir) : params.sourcePath;
            params.callback.onPathUpdated(params.recordId, mediaPath);
        }

        // taskStill is read after the path step and reused for the cover step, whose receiver is
        // saved through this same object.
        MessageTask taskStill = params.messageDao.getMessageTask(params.recordId);
        String thumPath = taskStill.getNote();
        if (StringUtils.isBlank(thumPath)) {
            //截帧，上传
            File vedioStill = null;
            try {
                // A failed frame extraction is only printed; vedioStill stays null and the default
                // thumbnail is used.
                vedioStill = MediaUtils.extractFrame(mediaPath, 500 * 1000, params.outputDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (vedioStill != null && vedioStill.exists()) {
                    thumPath = new OssUploader().uploadSync(4, params.message.getTargetId(), vedioStill);
                    vedioStill.delete();
                } else {
                    // Stored like an uploaded path, so the cover step also fetches its blurred
                    // variant from OSS.
                    thumPath = "appres/help/thumbnail_default.jpg";
                }

                taskStill.setNote(thumPath);
                params.messageDao.updateMessageTask(taskStill);
            } catch (ClientException | ServiceException e) {
                e.printStackTrace();
                Logger.d("!@! " + params.message.getTargetId() + "上传缩略图失败", new Object[0]);
                // On a failed thumbnail upload thumPath stays blank, so the whole block below
                // (cover, video upload, success) is skipped.
                params.callback.onUploadRetry(params.message, mediaPath, params.listener);
            }

        }

        if (!StringUtils.isBlank(thumPath)) {
            //设置发送对象的地址
            video.setThumbnail(thumPath);
            params.callback.onThumbnailUploaded(thumPath);
            Logger.d("!@! " + params.message.getTargetId() + "上传缩略图成功 缩略图地址=" + thumPath, new Object[0]);

            String ossCoverPath = taskStill.getReceiver();
            if (StringUtils.isBlank(ossCoverPath)) {
                String ossPathCoverBlur = thumPath + "@!chat_cover_blur";
                InputStream is = OssDownloader.openObjectStream(ossPathCoverBlur);
                String coverName = new File(ossPathCoverBlur).getName();
                // Same naming as for images: a thumbnail "x/y.jpg" gives ".jpg", so message id 42
                // yields coverDir + "42.jpg".
                String coverNewName = params.message.getMessageId() + coverName.substring(coverName.lastIndexOf("."), coverName.lastIndexOf("@"));
                File fl = new File(params.coverDir + coverNewName);
                IoUtils.writeToFile(fl, is);
                ossCoverPath = fl.getPath();
                taskStill.setReceiver(ossCoverPath);
                params.messageDao.updateMessageTask(taskStill);
            }

            if (!StringUtils.isBlank(ossCoverPath)) {
                // Unlike the image task, the cover is passed as saved, with no copy to a messageId
                // + ".jpg" name.
                params.callback.onCoverSaved(params.message.getTargetId(), new File(ossCoverPath));
                Logger.d("!@! 设置封面成功 封面本地位置=" + ossCoverPath, new Object[0]);
            }

            //上传
            MessageTask taskOss = params.messageDao.getMessageTask(params.recordId);
            String ossPath = taskOss.getLink();
            if (StringUtils.isBlank(ossPath)) {
                try {
                    System.out.println("!!! finalPath = " + mediaPath);
                    File file = new File(mediaPath);//注意这里取的是最终合成的视频
                    ossPath = new OssUploader().uploadSync(4, params.message.getTargetId(), file);

                    taskOss.setLink(ossPath);
                    params.messageDao.updateMessageTask(taskOss);
                    // The local video, which is the watermarked copy when one was made, is deleted
                    // only after its link is saved.
                    if (file.exists())
                        file.delete();
                    params.callback.onProgressChanged(ossPath, params.message.getMessageId());
                    Logger.d("!@! " + params.message.getTargetId() + "上传视频成功 视频地址=" + ossPath, new Object[0]);
                } catch (ClientException | ServiceException e) {
                    e.printStackTrace();
                    Logger.d("!@! " + params.message.getTargetId() + "上传视频失败，等待重发", new Object[0]);
                    // On failure ossPath stays blank, so setting the path, cleanup and
                    // listener.success are all skipped.
                    params.callback.onUploadRetry(params.message, mediaPath, params.listener);
                }
            }

            if (!StringUtils.isBlank(ossPath)) {
                //设置发送对象的地址
                video.setPath(ossPath);

                params.callback.onCleanup();
                Logger.d("!@! " + params.message.getTargetId() + "清除本地文件成功", new Object[0]);
                params.listener.success(Uri.parse(""));
            }
        }

        try {
            // Waits 200 ms before returning the target id to VideoFutureTask.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return params.message.getTargetId();
    }


    /**
     * Writes outputDir + current millis + ".mp4", so outputDir needs a trailing separator. On success it
     * deletes the source video and the watermark image, leaving only the new file; otherwise it
     * returns the source video path.
     */
    private String generateWatermarkVideoTemp(String targetId, String videoPath, String imagePath, final String outputDir) {
        Logger.d("!@! " + targetId + "准备合成视频 videoPath=" + videoPath + ", blendPath=" + imagePath, new Object[0]);
        String vDestTemp = outputDir + System.currentTimeMillis() + ".mp4";
        boolean generated = CGEFFmpegNativeLibrary.generateVideoWithFilter(
                vDestTemp,
                videoPath,
                "",
                1.0f,
                BitmapFactory.decodeFile(imagePath),
                CGENativeLibrary.TextureBlendMode.CGE_BLEND_ADDREV,
                1.0f,
                false);
        if (!generated) {
            Logger.d("!@! " + targetId + "水印合成失败 使用原视频=" + videoPath, new Object[0]);
            return videoPath;
        }
        File vTemp = new File(videoPath);//删除原视频
        if (vTemp.exists())
            vTemp.delete();
        File iTemp = new File(imagePath);//删除水印图
        if (iTemp.exists())
            iTemp.delete();
        // Example: with outputDir "/x/out/" and 123456 millis, the returned path is
        // "/x/out/123456.mp4".
        videoPath = vDestTemp;
        Logger.d("!@! " + targetId + "水印合成成功 新的视频位置=" + videoPath, new Object[0]);
        return videoPath;
    }
}
