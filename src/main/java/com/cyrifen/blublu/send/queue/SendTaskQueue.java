/*
 * Runs media send tasks on a single worker thread and admits at most 200 at a time. The enqueue
 * methods wrap their params in a callable and a FutureTask holding the shared slots semaphore.
 * postTask then sends that task as a message to a Handler on a dedicated Looper thread. The
 * handler takes a slot, pushes the task onto pendingTasks and submits nextTask to the executor,
 * and the task's done() returns the slot. init sets up the looper thread, executor, semaphore and
 * list once, from the singleton's constructor.
 */
package com.cyrifen.blublu.send.queue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyrifen.blublu.db.BlubluDbManager;
import com.cyrifen.blublu.send.queue.task.ImageFutureTask;
import com.cyrifen.blublu.send.queue.task.ImageTaskCallable;
import com.cyrifen.blublu.send.queue.task.ImageTaskParams;
import com.cyrifen.blublu.send.queue.task.TaskCallback;
import com.cyrifen.blublu.send.queue.task.VideoFutureTask;
import com.cyrifen.blublu.send.queue.task.VideoTaskCallable;
import com.cyrifen.blublu.send.queue.task.VideoTaskParams;

import io.rong.imlib.RongIMClient;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;

/**
 * 发送消息任务队列(包含合成视频、上传文件等)
 */

public class SendTaskQueue {
    private ExecutorService executor;
    private static SendTaskQueue instance;
    private LinkedList<FutureTask> pendingTasks;
    private Handler handler;
    /**
     * Counts free admissions: one is taken on the looper thread per task and given back by that
     * task's done().
     */
    private volatile Semaphore slots;//队列容量
    /**
     * Starts with no permits and receives a single one once the handler has been assigned, so the
     * first postTask can wait for it.
     */
    private volatile Semaphore handlerReady = new Semaphore(0);
    private Thread looperThread;

    private SendTaskQueue(int threads, int capacity) {
        init(threads, capacity);
    }

    public static SendTaskQueue getInstance() {
        // Creates the single instance on first use, with one worker thread and 200 slots.
        if (instance == null) {
            synchronized (SendTaskQueue.class) {
                if (instance == null)
                    instance = new SendTaskQueue(1, 200);
            }
        }

        return instance;
    }

    private void init(int threads, int capacity) {
        looperThread = new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                // Built inside run after Looper.prepare, so it is bound to this thread's looper
                // and handleMessage runs here, one message at a time.
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        final Semaphore semaphore = slots;
                        // With no free slot the task is neither queued nor run, and its callback
                        // receives no event.
                        if (semaphore.tryAcquire()) {
                            pendingTasks.add((FutureTask) msg.obj);
                            // nextTask takes the last element, which is the task just added, so
                            // tasks reach the single worker in the order they were posted.
                            executor.execute(nextTask());
                        } else {
                            System.out.println("任务栈已满");
                        }
                    }
                };
                // Released only after handler is assigned, so a waiting postTask then finds a
                // non-null handler.
                handlerReady.release();
                Looper.loop();
            }
        };
        looperThread.start();

        // 产生并发线程数量的线程池
        executor = Executors.newFixedThreadPool(threads);
        slots = new Semaphore(capacity);
        pendingTasks = new LinkedList<>();
    }

    public void enqueueImage(io.rong.imlib.model.Message message, String outputDir, String coverDir,
                             String sourcePath, String blendPath,
                             TaskCallback callback, RongIMClient.UploadImageStatusListener listener,
                             BlubluDbManager messageDao, long recordId) {
        ImageTaskParams params = new ImageTaskParams();
        params.message = message;
        params.outputDir = outputDir;
        params.coverDir = coverDir;
        params.sourcePath = sourcePath;
        params.blendPath = blendPath;
        params.callback = callback;
        params.listener = listener;
        params.messageDao = messageDao;
        params.recordId = recordId;

        ImageTaskCallable callable = new ImageTaskCallable(params);
        // The future task shares the slots semaphore so it can return its slot when it finishes.
        ImageFutureTask futureTask = new ImageFutureTask(callable, slots);
        postTask(futureTask);
    }

    public void enqueueVideo(io.rong.imlib.model.Message message, String outputDir, String coverDir,
                             String sourcePath, String blendPath,
                             TaskCallback callback, RongIMClient.UploadImageStatusListener listener,
                             BlubluDbManager messageDao, long recordId) {
        VideoTaskParams params = new VideoTaskParams();
        params.message = message;
        params.outputDir = outputDir;
        params.coverDir = coverDir;
        params.sourcePath = sourcePath;
        params.blendPath = blendPath;
        params.callback = callback;
        params.listener = listener;
        params.messageDao = messageDao;
        params.recordId = recordId;

        VideoTaskCallable callable = new VideoTaskCallable(params);
        VideoFutureTask futureTask = new VideoFutureTask(callable, slots);
        postTask(futureTask);
    }

    /**
     * Synchronized so only one caller waits for the handler; once the single permit is used the
     * handler is set, and later calls skip the wait.
     */
    private synchronized void postTask(FutureTask task) {
        try {
            if (handler == null)
                handlerReady.acquire();
        } catch (InterruptedException e) {
        }

        Message message = new Message();
        message.obj = task;
        handler.sendMessage(message);
    }

    private synchronized FutureTask nextTask() {
        return pendingTasks.removeLast();
    }
}
