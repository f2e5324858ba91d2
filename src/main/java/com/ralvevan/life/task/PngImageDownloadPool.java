/*
 * Downloads splash and PNG images on at most two worker threads fed from one shared task queue.
 * enqueue puts a task at the front, drops duplicates and overflow, and starts a thread in the
 * first free slot. Each thread takes tasks from the front until the queue is empty and then exits.
 * A fetched bitmap is saved to the loader's cookie path when storage is mounted, put into
 * ImageLoader's memory cache and posted to the listener on the main thread, and failures are
 * posted there too with a numeric code. The taskQueue lock guards the queue, the current tasks and
 * the slot flags.
 */
package com.ralvevan.life.task;

import android.graphics.Bitmap;

import com.ralvevan.life.command.ImageLoadListener;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.http.HttpGetEngine;
import com.ralvevan.life.model.pojo.HttpResult;
import com.ralvevan.life.model.pojo.ImageTask;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.system.Application;
import com.ralvevan.life.system.ExternalStorageReceiver;
import com.ralvevan.life.system.NetStatusReceiver;
import com.ralvevan.life.utils.BitmapUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PngImageDownloadPool {

    /**
     * Created lazily by the synchronized getInstance, so all callers share one queue and one set
     * of worker slots.
     */
    private static PngImageDownloadPool instance = null;

    private final String logTag = "ImageDownloadPool : ";

    /**
     * Worker bound to slot runId, which owns currentTasks[runId] and threadBusy[runId] while it
     * runs.
     */
    private class ImageThread extends Thread {

        private int runId = 0;

        /**
         * Checked only at the top of each loop, so cancel() lets the current download finish
         * before the thread leaves.
         */
        private boolean cancel = false;

        public ImageThread(int runId) {
            super();
            this.runId = runId;
        }

        public void cancel() {
            cancel = true;
        }

        /**
         * Returns null when the loader is already cancelled, the response is not STATUS_OK, the
         * body is empty or decoding fails, and run reports each of these as code 102.
         */
        public Bitmap getBitmapFromNet(final TaggedHttpRequest loader, final ImageLoadListener callback) {
            if (loader.isCancelled()) {
                return null;
            }

            Bitmap bitmap = null;
            HttpResult result = new HttpGetEngine(loader).send();
            if (result.getCode() == HttpCode.STATUS_OK && result.getBody() != null && 0 < result.getBody().length) {
                bitmap = BitmapUtils.decodeBytes(result.getBody());
            }
            return bitmap;
        }

        @SuppressWarnings("resource")
        @Override
        public void run() {

            threadBusy[runId] = true;

            while (true && !cancel) {
                synchronized (taskQueue) {
                    // Recording the task while holding the lock lets enqueue see it as in
                    // progress, so the same request is not queued again while it downloads.
                    currentTasks[runId] = takeTask();
                    if (currentTasks[runId] == null) {
                        // When the queue is empty the thread frees its slot under the queue's lock
                        // and exits instead of waiting. A later enqueue starts a new thread for it.
                        threadBusy[runId] = false;
                        break;
                    }
                }

                TaggedHttpRequest loader = currentTasks[runId].getLoader();
                ImageLoadListener callback = currentTasks[runId].getCallback();
                ImageType type = currentTasks[runId].getType();

                // The check runs per task, so with networkType 0 each remaining task is reported
                // with code 104 and the queue drains without any request.
                if (NetStatusReceiver.networkType == 0) {
                    notifyError(callback, type, loader.getTag(), 104);
                    continue;
                }

                try {
                    Bitmap bitmap = getBitmapFromNet(loader, callback);

                    if (bitmap == null) {
                        notifyError(callback, type, loader.getTag(), 102);
                    } else {

                        // Without mounted storage the bitmap still goes to the memory cache but
                        // not to disk, so it lasts only as long as the soft reference does.
                        if (ExternalStorageReceiver.mounted) {
                            BitmapUtils.saveBitmap(bitmap, loader.getCookie(), 90);
                        }

                        if (bitmap != null) {
                            // Cached under the cookie key, so ImageLoader's next lookup for this
                            // URL and type hits memory.
                            ImageLoader.putCache(type, loader.getCookie(), bitmap);
                            notifySuccess(callback, type, loader.getTag(), bitmap, loader.getCookie());
                        } else {
                            notifyError(callback, type, loader.getTag(), 103);
                        }
                    }
                } catch (OutOfMemoryError e) {
                    // An OutOfMemoryError is reported as 103 and any other exception as 102, and
                    // neither stops the thread, which moves on to the next task.
                    notifyError(callback, type, loader.getTag(), 103);
                } catch (Exception ioe) {
                    notifyError(callback, type, loader.getTag(), 102);
                } finally {
                    if (null != null)
                        try {
                            ((BufferedInputStream) null).close();
                        } catch (IOException e1) {
                            notifyError(callback, type, loader.getTag(), 102);
                        }
                    if (null != null)
                        try {
                            ((InputStream) null).close();
                        } catch (IOException e2) {
                            notifyError(callback, type, loader.getTag(), 102);
                        }
                }

            }

            // Also reached when the loop ends through cancel, which frees the slot for the next
            // enqueue.
            threadBusy[runId] = false;
        }
    }

    /**
     * The newest task sits at index 0 and takeTask also reads index 0, so the most recent request
     * is served first. For example, if A, B and C are enqueued while both threads are busy, C is
     * taken before B and A.
     */
    private ArrayList<ImageTask> taskQueue = new ArrayList<ImageTask>();

    /**
     * One entry per worker slot, holding the task that slot is downloading, and enqueue reads it
     * to skip duplicates.
     */
    ImageTask[] currentTasks;

    /**
     * Removes and returns the front task, or null when the queue is empty. run calls it while
     * already holding the same lock, which Java lets a thread re-enter.
     */
    final ImageTask takeTask() {
        synchronized (taskQueue) {
            if (taskQueue.size() == 0) {
                return null;
            } else {
                ImageTask task = taskQueue.get(0);
                taskQueue.remove(0);
                return task;
            }
        }
    }

    /**
     * enqueue checks currentTasks[0] and currentTasks[1] directly, so its duplicate test matches
     * this count of 2.
     */
    private final int threadCount = 2;

    private ImageThread[] workerThreads = new ImageThread[threadCount];

    /**
     * enqueue sets a flag to true under the lock before starting that slot's thread, so two calls
     * cannot both start a thread for one slot.
     */
    boolean[] threadBusy = new boolean[threadCount];

    public static synchronized PngImageDownloadPool getInstance() {
        if (instance == null) {
            instance = new PngImageDownloadPool();
        }
        return instance;
    }

    public PngImageDownloadPool() {
        currentTasks = new ImageTask[threadCount];
    }

    // reports the failure to the callback through the Application
    final void notifyError(final ImageLoadListener callback, final ImageType type, final Object tag, final int errorCode) {
        // The listener runs from a Runnable posted to Application.postOnMainThread rather than on
        // the worker that failed.
        Application.getInstance().postOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onImageLoaded(type, tag, errorCode);
            }
        });
    }

    /**
     * Delivers the bitmap and its cache path the same way, after the worker has already cached it.
     */
    final void notifySuccess(final ImageLoadListener callback, final ImageType type, final Object tag, final Bitmap bitmap, final String path) {
        Application.getInstance().postOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onImageBitmap(type, tag, bitmap, path);
            }
        });
    }

    /**
     * The task that brings the size to 20 evicts the tail, which is the oldest entry. For example,
     * with 19 queued, adding one gives 20 and the last is removed, leaving 19.
     */
    private final int maxQueueSize = 20;

    public void enqueue(ImageType type, TaggedHttpRequest loader, ImageLoadListener callback) {
        synchronized (taskQueue) {
            ImageTask task = new ImageTask(type, loader, callback);

            // Duplicates are decided by ImageTask.equals and are dropped whether they are waiting
            // or being downloaded.
            if (taskQueue.contains(task)) {
                return;
            }

            if (currentTasks[0] != null && currentTasks[0].equals(task)) {
                return;
            }

            if (currentTasks[1] != null && currentTasks[1].equals(task)) {
                return;
            }

            taskQueue.add(0, task);

            int queueSize = taskQueue.size();

            if (queueSize >= maxQueueSize) {
                taskQueue.remove(queueSize - 1);
            }

            // Starts at most one thread per call, in the first free slot. If both slots are busy
            // the task waits for a running thread to take it.
            for (int i = 0; i < threadBusy.length; i++) {
                if (threadBusy[i] == false) {
                    threadBusy[i] = true;
                    workerThreads[i] = new PngImageDownloadPool.ImageThread(i);
                    workerThreads[i].start();
                    break;
                }
            }

        }
    }

}
