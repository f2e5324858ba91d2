/*
 * Downloads images on at most two worker threads, decoding, caching and, when storage is mounted,
 * saving each bitmap, then reports the bitmap or a numeric error code to the listener on the main
 * thread. enqueue ignores a task equal to one pending or running, inserts new ones at the head of
 * the shared list, trims it, and starts a thread in the first idle slot. Workers take the head of
 * the list under its lock, so the newest task is served first, and exit when the list is empty or
 * they are cancelled. cancelAll empties the list and asks running workers to stop after their
 * current task.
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

public class ImageDownloadPool {

	private static ImageDownloadPool instance = null;
	private final String logPrefix;
	/**
	 * An insert reaching 20 entries drops the tail, leaving 19.
	 */
	private final int maxQueueSize;
	private final int threadCount;
	private ArrayList<ImageTask> pendingTasks;
	ImageTask[] currentTasks;
	private ImageThread[] threads;
	boolean[] threadBusy;

	public ImageDownloadPool() {
		logPrefix = "ImageDownloadPool : ";
		threadCount = 2;
		pendingTasks = new ArrayList<ImageTask>();
		currentTasks = new ImageTask[threadCount];
		threads = new ImageThread[threadCount];
		threadBusy = new boolean[threadCount];
		maxQueueSize = 20;
	}

	/**
	 * Returns null on an empty list; otherwise removes and returns the head.
	 */
	final ImageTask takePendingTask() {
		synchronized (pendingTasks) {
			if (pendingTasks.size() == 0) {
				return null;
			}
			ImageTask tempImageTask = pendingTasks.get(0);
			pendingTasks.remove(0);
			return tempImageTask;
		}
	}

	public static synchronized ImageDownloadPool getInstance() {
		if (instance == null) {
			instance = new ImageDownloadPool();
		}
		return instance;
	}

	final void dispatchError(final ImageLoadListener listener, final ImageType type, 
			final Object tag, final int errorCode) {
		Application.getInstance().postOnMainThread(new Runnable() {
			@Override
			public void run() {
				listener.onImageLoaded(type, tag, errorCode);
			}
		});
	}

	final void dispatchResult(final ImageLoadListener listener, final ImageType type, 
			final Object tag, final Bitmap bitmap, final String path) {
		Application.getInstance().postOnMainThread(new Runnable() {
			@Override
			public void run() {
				listener.onImageBitmap(type, tag, bitmap, path);
			}
		});
	}

	/**
	 * Busy flags are cleared at once, so a later enqueue can start new threads in those slots
	 * while cancelled ones finish their current download.
	 */
	public void cancelAll() {
		if ((pendingTasks != null) && (pendingTasks.size() > 0)) {
			synchronized (pendingTasks) {
				pendingTasks.clear();
			}
		}
		for (int i = 0; i < threadCount; ++i) {
			if (threadBusy[i]) {
				if (threads[i] != null) {
					threads[i].cancel();
				}
			}
			threadBusy[i] = false;
		}
	}

	public void enqueue(
			ImageType type, TaggedHttpRequest loader, ImageLoadListener callback) {
		synchronized (pendingTasks) {
			ImageTask newTask = new ImageTask(type, loader, callback);
			// The duplicate check relies on ImageTask.equals and tests the two running slots by
			// index, matching threadCount.
			if ((pendingTasks.contains(newTask))
					|| ((currentTasks[0] != null) && (currentTasks[0].equals(newTask)))
					|| ((currentTasks[1] != null) && (currentTasks[1].equals(newTask)))) {
				return;
			}
			pendingTasks.add(0, newTask);
			int size = pendingTasks.size();
			if (size >= maxQueueSize) {
				pendingTasks.remove(size - 1);
			}
			// Here the thread is started while still holding the list's lock, at default priority.
			for (int i = 0; i < threadBusy.length; ++i) {
				if (!threadBusy[i]) {
					threadBusy[i] = true;
					threads[i] = new ImageThread(this, i);
					threads[i].start();
					break;
				}
			}
		}
	}
	
	
	class ImageThread extends Thread {

		final ImageDownloadPool pool;
		private int runId = 0;
		private boolean cancel = false;

		public ImageThread(ImageDownloadPool pool, int runId) {
			this.pool = pool;
			this.runId = runId;
		}

		public void cancel() {
			cancel = true;
		}

		/**
		 * Returns null when the loader is already cancelled, when the status is not STATUS_OK,
		 * when the body is null or empty, or when BitmapUtils.decode yields null.
		 */
		public Bitmap getBitmapFromNet(TaggedHttpRequest loader, 
				ImageLoadListener listener) {

			Bitmap bmp = null;
			if (loader.isCancelled()) {
				return null;
			}
			HttpGetEngine engine = new HttpGetEngine(loader);
			HttpResult result = engine.send();
			if ((result.getCode() == HttpCode.STATUS_OK) && (result.getBody() != null) 
					&& (result.getBody().length > 0)) {
				bmp = BitmapUtils.decode(result.getBody());
			}
			return bmp;
		}

		@Override
		public void run() {
			pool.threadBusy[runId] = true;
			while (!cancel) {
				// The busy flag is cleared under the queue's lock, so a task that enqueue adds while
				// this thread is leaving starts a new thread.
				synchronized (pool.pendingTasks) {
					pool.currentTasks[runId] = pool.takePendingTask();
					if (pool.currentTasks[runId] == null) {
						pool.threadBusy[runId] = false;
						break;
					}
				}
				TaggedHttpRequest loader = pool.currentTasks[runId].getLoader();
				ImageLoadListener listener = pool.currentTasks[runId].getCallback();
				ImageType type = pool.currentTasks[runId].getType();
				// When NetStatusReceiver.networkType is 0 the task fails with code 104 and no
				// request is sent.
				if (NetStatusReceiver.networkType == 0) {
					pool.dispatchError(listener, type, loader.getTag(), 
							104);
				} else {
					try {
						Bitmap image = getBitmapFromNet(loader, listener);
						// A missing bitmap is reported with code 102.
						if (image == null) {
							pool.dispatchError(listener, type, 
									loader.getTag(), 102);
						} else {
							if (ExternalStorageReceiver.mounted) {
								 BitmapUtils.saveBitmap(image, 
										 loader.getCookie(), 90);
							}
							if (image != null) {
								// The cache is keyed by type and cookie, and the same cookie is
								// passed to the listener as the path.
								ImageLoader.putCache(type, loader.getCookie(), image);
								pool.dispatchResult(listener, type, 
										loader.getTag(), image, loader.getCookie());
							} else {
								pool.dispatchError(listener, type, 
										loader.getTag(), 103);
							}
						}
					} catch (OutOfMemoryError e) {
						pool.dispatchError(listener, type, loader.getTag(), 
								103);
					} catch (Exception e) {
						pool.dispatchError(listener, type, loader.getTag(), 
								102);
					} finally {
						if (null != null) {
							try {
								((BufferedInputStream) null).close();
							} catch (IOException e) {
								pool.dispatchError(listener, type, 
										loader.getTag(), 102);
							}
						}
						if (null != null) {
							try {
								((InputStream) null).close();
							} catch (IOException e) {
								pool.dispatchError(listener, type, 
										loader.getTag(), 102);
							}
						}
					}
				}
			}
			// Also reached after cancel, freeing the slot for the next enqueue.
			pool.threadBusy[runId] = false;
		}
	}
}
