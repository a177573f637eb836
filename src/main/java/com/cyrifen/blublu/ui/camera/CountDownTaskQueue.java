/*
 * Runs countdowns of whole seconds, one per message id, on a fixed thread pool and reports start,
 * each elapsed second and the finish to a listener. submit() drops an id that is already running
 * and sends a FutureTask to a dedicated Looper thread. That thread's handler takes a permit,
 * prunes finished tasks, appends the new one and starts it on the executor. Each task returns its
 * permit when its countdown ends, so at most 20 run at once for the singleton, and further
 * requests wait on the Looper thread in arrival order.
 */
package com.cyrifen.blublu.ui.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.rong.imlib.model.Conversation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;

public class CountDownTaskQueue {
    private static volatile CountDownTaskQueue instance;
    private ExecutorService executor;
    /**
     * One permit per pool thread; the handler takes one before starting a task, and the task gives
     * it back.
     */
    private volatile Semaphore semaphore;
    private LinkedList<FutureTask> taskQueue;
    private Handler handler;
    private Thread messageQueueThread;
    /**
     * Starts with no permits; the Looper thread releases one once handler is assigned, and enqueue
     * waits for it.
     */
    private volatile Semaphore semaphore2 = new Semaphore(0);

    /**
     * Message ids of submitted, unfinished tasks, used as a set whose values are never read; it is
     * concurrent because submit and the pool threads both change it.
     */
    private Map<Integer, String> runningIds = new ConcurrentHashMap<>();



    private class TaskParams {
        Conversation.ConversationType type;
        String targetId;
        int messageId;
        int countDown;
        String content;
        CountDownListener listener;
        int extra;

    }

    private CountDownTaskQueue(int taskQueueSize) {
        startMessageQueue(taskQueueSize);
    }

    public static CountDownTaskQueue getInstance() {
        if (instance == null) {
            synchronized (CountDownTaskQueue.class) {
                if (instance == null) {
                    instance = new CountDownTaskQueue(20);
                }
            }
        }
        return instance;
    }

    private void startMessageQueue(final int taskQueueSize) {
        messageQueueThread = new Thread() {
            public void run() {
                // Looper.prepare must come before the no-argument Handler constructor, which binds
                // the handler to this thread's Looper.
                Looper.prepare();
                handler = new Handler() {
                    public void handleMessage(Message msg) {
                        // A free permit admits the task. Without one, this thread waits until a
                        // running task returns its permit.
                        if (!semaphore.tryAcquire()) {
                            System.out.println("任务栈已满");
                            // Blocking here stalls the Looper thread, so later messages wait
                            // behind this one and keep their order.
                            semaphore.acquireUninterruptibly();
                        }
                        // Drops finished tasks so the list does not grow with completed work.
                        for (Iterator<FutureTask> it = taskQueue.iterator(); it.hasNext(); ) {
                            if (it.next().isDone()) {
                                it.remove();
                            }
                        }
                        taskQueue.add((FutureTask) msg.obj);
                        // peekLastTask returns the task appended on the line above, since only
                        // this thread appends to taskQueue.
                        executor.execute(peekLastTask());
                    }


                };
                // lets enqueue() go on once the handler exists
                semaphore2.release();
                Looper.loop();
            }

        };
        messageQueueThread.start();
        executor = Executors.newFixedThreadPool(taskQueueSize);
        semaphore = new Semaphore(taskQueueSize);
        taskQueue = new LinkedList<FutureTask>();
    }

    public void submit(Conversation.ConversationType type, String targetId, int messageId, String content, int countDown, CountDownListener listener, int extra) {
        // put returns null only for an id not already present, so a second submit for a running id
        // is ignored until that task removes it.
        if(this.runningIds.put(messageId, "") == null) {
            TaskParams taskParams = new TaskParams();
            taskParams.type = type;
            taskParams.targetId = targetId;
            taskParams.messageId = messageId;
            taskParams.content = content;
            taskParams.countDown = countDown;
            taskParams.listener = listener;
            taskParams.extra = extra;
            FutureTask task = new FutureTask(new CountDownTask(taskParams));
            enqueue(task);
        }
    }

    private synchronized void enqueue(FutureTask serverTask) {
        try {
            // A caller that arrives before the Looper thread has built handler blocks on
            // semaphore2 until it has.
            if (handler == null) {
                semaphore2.acquire();
            }
        } catch (InterruptedException e) {
        }
        Message msg = new Message();
        msg.obj = serverTask;
        handler.sendMessage(msg);
    }

    private synchronized FutureTask peekLastTask() {
        return taskQueue.getLast();
    }

    class CountDownTask implements Callable {
        TaskParams params;

        @Override
        public Object call() throws Exception {
            return execute();
        }

        public CountDownTask( TaskParams params) {
            this.params = params;
        }

        /**
         * Runs on a pool thread, so every listener callback arrives off the main thread.
         */
        public Integer execute() throws Exception {
            System.out.println("开始任务 messageId=" + params.messageId + ", currentSize=" + taskQueue.size());
            this.params.listener.onStart(params.type, params.targetId, params.messageId, params.content, params.extra);
            int countFlag;
            try{
                // One tick per second: a countDown of 3 gives onProgress with 1, 2 and 3 about
                // one, two and three seconds after onStart, while 0 or less goes straight to
                // finishing.
                for (countFlag = 0; countFlag < params.countDown; countFlag++) {
                    System.out.println("messageId=" + params.messageId + ", countDown=" + (params.countDown - countFlag));
                    Thread.sleep(1000);
                    this.params.listener.onProgress(params.type, params.targetId, params.messageId, params.content, countFlag + 1, params.extra);
                }
            }catch (Exception e){
                System.out.println("停止任务 messageId=" + params.messageId);
            }

            System.gc();
            // The permit is returned before onFinish, so a waiting request can start without
            // waiting on the listener.
            semaphore.release();
            this.params.listener.onFinish(params.type, params.targetId, params.messageId, params.content, params.extra);
            // The id is freed last, so a submit for the same id made inside onFinish is still
            // ignored.
            runningIds.remove(params.messageId);
            return params.messageId;
        }

    }

    /**
     * Callbacks for one countdown, where elapsedSeconds counts up from 1 to countDown.
     */
    public interface CountDownListener {
        void onStart(Conversation.ConversationType type, String targetId, int messageId, String content, int extra);

        void onProgress(Conversation.ConversationType type, String targetId, int messageId, String content, int elapsedSeconds, int extra);

        void onFinish(Conversation.ConversationType type, String targetId, int messageId, String content, int extra);
    }
}
