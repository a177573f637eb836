/*
 * Wraps an image callable so that its completion, whether normal, failed or cancelled, frees one
 * queue slot, and then logs the target id the callable returned.
 */
package com.cyrifen.blublu.send.queue.task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.Semaphore;

/**
 * 图片任务线程
 */

public class ImageFutureTask extends FutureTask<String> {
    private Semaphore releaseSemaphore;

    public ImageFutureTask(Callable<String> callable, Semaphore semaphore) {
        super(callable);
        this.releaseSemaphore = semaphore;
    }

    @Override
    protected void done() {
        super.done();
        releaseSemaphore.release();
        try {
            // get() does not block in done(); a failed call makes it throw ExecutionException,
            // which is printed.
            System.out.println("!@! targetId为 " + get() + " 的图片线程执行完毕！~");
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
        }
    }
}
