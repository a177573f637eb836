/*
 * Turns each pending send task into a private IM message and hands its media work to
 * SendTaskQueue. sendPendingTasks first drops tasks whose files are gone (removeInvalidTasks). For
 * each remaining flag it builds a burn-image message (task type 1) or a video message and sends it
 * through ImManager. When the IM client reports the stored local message in onUploadReady, the
 * receipt match and local message id are persisted. The upload listener and the task's paths then
 * go to the queue, whose worker processes, uploads and completes the send, while progress and
 * failures reach the caller's TaskCallback.
 */
package com.cyrifen.blublu.send;

import android.app.Application;

import com.telviza.base.baseutil.StringUtils;
import com.cyrifen.blublu.base.ChatUserProfile;
import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.db.MenuItem2;
import com.cyrifen.blublu.db.MessageTask;
import com.cyrifen.blublu.db.MessageTaskFlag;
import com.cyrifen.blublu.im.message.VideoMessage;
import com.cyrifen.blublu.send.queue.SendTaskQueue;
import com.cyrifen.blublu.send.queue.task.TaskCallback;
import com.cyrifen.blublu.util.DownloadPathHelper;
import com.cyrifen.function.im.ErrorMessages;
import com.cyrifen.function.im.message.BurnImageMessage;
import com.cyrifen.function.im.messaging.ImManager;
import com.orhanobut.logger.Logger;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 发送消息的业务逻辑
 */

public class MessageSender {
    /**
     * Store for tasks, task flags and receipt matches; it is also handed to every queued task,
     * which reads and updates the same MessageTask record.
     */
    private BlubluDbManager messageDao;
    private ChatUserProfile userProvider;
    private ImManager imSender;
    private Application context;

    public MessageSender(Application context, ImManager imSender,
                         BlubluDbManager messageDao, ChatUserProfile userProvider) {
        this.context = context;
        this.imSender = imSender;
        this.messageDao = messageDao;
        this.userProvider = userProvider;
    }

    /**
     * 发送待发送的任务
     */
    public void sendPendingTasks(List<MessageTaskFlag> pendingTasks,
                                 ChatUserProfile sender, TaskCallback callback) {
        System.out.println("!@! 任务总数 " + pendingTasks.size());
        removeInvalidTasks(pendingTasks, callback);
        System.out.println("!@! 文件检查完之后的任务总数 " + pendingTasks.size());

        for (final MessageTaskFlag pt : pendingTasks) {
            System.out.println("!@! 准备执行发送消息任务 targetId=" + pt.getValue());
            try {
                // Pauses 500 ms before each send, the first included, so handing out n tasks takes
                // at least n × 0.5 s; for example, 4 tasks take at least 2 s.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            MessageTask task = pt.getTask();
            final Long recordId = task.getId();

            // The flag holds the recipient and the task holds the media: title is the source media
            // path, content is the blend (watermark) image path and may be blank, and priority is
            // passed on as the content's screen value.
            String targetId = pt.getValue();
            String videoPath = task.getTitle();
            String blendPath = task.getContent();
            int screen = task.getPriority();
            // A fresh value per message, saved with the local message id as a receipt match entry
            // in onUploadReady.
            final String uuid = UUID.randomUUID().toString();

            Message messageShow = new Message();
            // Type 1 means a burn-image message and any other type a video; onUploadReady makes
            // the same test to pick the queue method, so the two must stay in step.
            if (pt.getTask().getType() == 1) {
                // The content starts with no media path; the queue task sets the OSS path on it
                // before calling listener.success.
                BurnImageMessage image = BurnImageMessage.obtain(null, screen, uuid);
                image.setUserInfo(sender.toUserInfo());//设置用户信息
                messageShow.setContent(image);
                messageShow.setSentStatus(Message.SentStatus.SENDING);
                messageShow.setTargetId(targetId);
                messageShow.setConversationType(Conversation.ConversationType.PRIVATE);
            } else {
                VideoMessage image = VideoMessage.obtain(null, null, screen, uuid);
                image.setUserInfo(sender.toUserInfo());//设置用户信息
                messageShow.setContent(image);
                messageShow.setSentStatus(Message.SentStatus.SENDING);
                messageShow.setTargetId(targetId);
                messageShow.setConversationType(Conversation.ConversationType.PRIVATE);
            }

            System.out.println("!@! 开始执行发送消息任务 targetId=" + pt.getValue());
            // onUploadReady runs once the IM client holds the local message; the message only goes
            // out after the queued task calls the listener's success.
            imSender.sendImageMessage(messageShow, new com.cyrifen.function.im.callback.message.MessageSender() {
                @Override
                public void onUploadReady(Message messageLocal, RongIMClient.UploadImageStatusListener listener) {
                    MenuItem2 mp = new MenuItem2();
                    mp.setIconName(messageLocal.getTargetId());
                    mp.setOrder(messageLocal.getMessageId());
                    mp.setTitle(uuid);
                    Logger.d("!@! 插入回执  id=" + mp.getTitle(), new Object[0]);
                    // Links recipient, local message id and the uuid carried in the content, so a
                    // receipt bearing that uuid can be matched to this message.
                    messageDao.saveReceiptMatch(mp);

                    // Stores the local message id on the flag and persists it, tying the task to
                    // the saved message.
                    pt.setName(String.valueOf(messageLocal.getMessageId()));
                    messageDao.updateMessageTaskFlag(pt);

                    callback.onMessageSaved(messageLocal);
                    callback.onUploaded(messageLocal.getTargetId(), "0");

                    // Both directories are resolved here, on the IM callback, and passed to the
                    // queue task, which builds file names by appending to them.
                    String videoDirectory = DownloadPathHelper.getInstance().getPath(context, DownloadPathHelper.PathType.VIDEO_TO);
                    String coverDirectory = DownloadPathHelper.getInstance().getPath(context, DownloadPathHelper.PathType.CHAT_COVER);
                    if (pt.getTask().getType() == 1) {
                        SendTaskQueue.getInstance().enqueueImage(messageLocal, videoDirectory, coverDirectory,
                                videoPath, blendPath, callback, listener, messageDao, recordId);
                    } else {
                        SendTaskQueue.getInstance().enqueueVideo(messageLocal, videoDirectory, coverDirectory,
                                videoPath, blendPath, callback, listener, messageDao, recordId);
                    }
                }

                @Override
                public void onSuccess(Message messageLocal) {
                    // Reports with the flag's targetId captured from the loop, not the one read
                    // from the message.
                    callback.onMessageSent(targetId, messageLocal);
                }

                @Override
                public void onError(Message messageLocal, ErrorMessages errorMessages) {
                    System.out.println("!@! 发送消息异常 " + errorMessages);
                    callback.onSendError(messageLocal, errorMessages);
                }

                @Override
                public void onProgress(Message message, int progress) {

                }
            });
        }
    }

    /**
     * 去除无效任务(校验文件)
     */
    private void removeInvalidTasks(List<MessageTaskFlag> pendingTasks, TaskCallback callback) {
        // Walks backwards so remove(i) does not shift elements that have not been visited yet.
        for (int i = pendingTasks.size() - 1; i >= 0; i--) {
            MessageTaskFlag mt = pendingTasks.get(i);
            MessageTask messageTask = mt.getTask();

            String outputPath = messageTask.getSender();
            // Only tasks without an existing processed output file are checked; a task whose
            // output file exists is kept without looking at its sources.
            if (StringUtils.isBlank(outputPath) ||
                    !new File(outputPath).exists()) {
                // A stale output path is cleared and saved, so the queue task processes the media
                // again from the sources.
                if (!StringUtils.isBlank(outputPath)) {
                    messageTask.setSender("");
                    messageDao.updateMessageTask(messageTask);
                }

                String videoPath = messageTask.getTitle();
                String blendPath = messageTask.getContent();
                // Example: title names an existing video and content is blank, so the task is
                // kept; the video exists but content names a missing image, so the task is
                // removed.
                if (!new File(videoPath).exists()
                        || (!StringUtils.isBlank(blendPath) && !new File(blendPath).exists())) {
                    messageDao.deleteMessageTaskFlag(mt);
                    callback.onTaskRemoved(mt.getValue());

                    // Besides removing the flag from the list, the remaining source and blend
                    // files are deleted, since no task refers to them any more.
                    pendingTasks.remove(i);
                    try {
                        if (!StringUtils.isBlank(videoPath))
                            new File(videoPath).delete();
                        if (!StringUtils.isBlank(blendPath))
                            new File(blendPath).delete();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
}
