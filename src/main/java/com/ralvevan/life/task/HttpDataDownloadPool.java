/*
 * Queues HTTP requests and runs them on at most two worker threads, handing each listener either a
 * parsed object or an error code with a message, always on the main thread. submit inserts the
 * newest request at the head of a shared list, trims and expires old entries, then starts a worker
 * in the first idle slot. Each worker takes the head of the list under the list's lock, picks an
 * engine from the request's sort, sends it, and turns the response into a dispatched result or
 * error. The pending list, current-task slots and busy flags are shared between submit and the
 * workers, and the list's monitor guards both taking tasks and clearing busy flags.
 */
package com.ralvevan.life.task;

import com.ralvevan.life.command.CommonHeaderRequest;
import com.ralvevan.life.command.HttpTagDispatch;
import com.ralvevan.life.command.HttpTaskListener;
import com.ralvevan.life.http.HttpDeleteEngine;
import com.ralvevan.life.http.HttpEngine;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.http.HttpGetEngine;
import com.ralvevan.life.http.HttpPostEngine;
import com.ralvevan.life.http.HttpPostMultipleEngine;
import com.ralvevan.life.http.HttpPutEngine;
import com.ralvevan.life.model.pojo.CommandPair;
import com.ralvevan.life.model.pojo.HttpResult;
import com.ralvevan.life.system.Application;
import com.ralvevan.life.utils.Logger;

import java.util.ArrayList;

public class HttpDataDownloadPool {

	private static HttpDataDownloadPool instance = null;
	/**
	 * Incremented before each log line and reset to 0 on reaching 10000, so the first prefix is
	 * 1001 and later ones cycle through 0 to 9999.
	 */
	private static int logId = 1000;
	/**
	 * When an insert brings the list to 20 entries the last one is dropped, so the list holds at
	 * most 19 after submit returns.
	 */
	private final int maxQueueSize;
	private final int threadCount;
	private ArrayList<CommandPair> pendingTasks;
	/**
	 * Indexed by worker slot; holds the task that slot's thread is running, or null once it finds
	 * the queue empty.
	 */
	CommandPair[] currentTasks;
	private HttpThread[] threads;
	/**
	 * Set by submit before the thread starts, so a following submit picks a different slot.
	 */
	boolean[] threadBusy;
	private final int requestTimeout;

	public HttpDataDownloadPool() {
		threadCount = 2;
		pendingTasks = new ArrayList<CommandPair>();
		currentTasks = new CommandPair[threadCount];
		threads = new HttpThread[threadCount];
		threadBusy = new boolean[threadCount];
		maxQueueSize = 20;
		requestTimeout = 10000;
	}

	/**
	 * Removes from the head, and submit also inserts at the head, so the newest request is served
	 * first. Returns null on an empty list.
	 */
	final CommandPair takePendingTask() {
		synchronized (pendingTasks) {
			if (pendingTasks.size() == 0) {
				return null;
			}
			CommandPair tempImageTask = pendingTasks.remove(0);
			return tempImageTask;
		}
	}

	public static synchronized HttpDataDownloadPool getInstance() {
		if (instance == null) {
			instance = new HttpDataDownloadPool();
		}
		return instance;
	}

	private String getMessage(int resId) {
		return Application.getInstance().getString(resId);
	}

	/**
	 * If the request was cancelled by the time the runnable runs, the listener gets onCancelled
	 * instead of the result.
	 */
	private void dispatchResult(final CommonHeaderRequest request, 
			final HttpTaskListener response, final HttpCode code, final Object result) {
		// The cancelled check runs inside the posted runnable, so it sees cancellations made after
		// the worker finished.
		Application.getInstance().postOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (request.isCancelled()) {
					response.onCancelled(request.getTag());
				} else {
					response.onUpdate(request.getTag(), result);
				}
			}
		});
	}
	/**
	 * Cancellation is checked on the main thread, so a request cancelled after the worker finished
	 * still gets onCancelled rather than onFinish.
	 */
	private void dispatchError(final CommonHeaderRequest request, 
			final HttpTaskListener response, final HttpCode code, final String msg) {
		Application.getInstance().postOnMainThread(new Runnable() {
			@Override
			public void run() {
				if (request.isCancelled()) {
					response.onCancelled(request.getTag());
				} else {
					response.onFinish(request.getTag(), code, msg);
				}
			}
		});
	}

	private void logJson(String txt) {
		logId++;
		if (logId >= 10000) {
			logId = 0;
		}
		String prefix = " [" + logId + "] ";
		Logger.debug("JSON", prefix + "JSON数据  = " + txt);
	}
	

	/**
	 * Each request is stamped with the submit time, which the expiry pass below compares against.
	 */
	public void submit(final CommonHeaderRequest request, final HttpTaskListener response) {
		synchronized (pendingTasks) {
			CommandPair task = new CommandPair(request, response);

			long now = System.currentTimeMillis();
			task.setSequence(now);
			pendingTasks.add(0, task);
			int size = pendingTasks.size();
			// Eviction removes the oldest entry (the tail) and fails it with an error, rather than
			// refusing the new request.
			if (size >= maxQueueSize) {
				task = pendingTasks.remove(size - 1);
				dispatchError(task.getPrimary(), task.getSecondary(), HttpCode.ERROR_NET_ACCESS, 
						getMessage(2131230729));
			}
			// Walks from the tail so removing index i does not shift the entries still to be
			// visited.
			for (int i = pendingTasks.size() - 1; i >= 0; --i) {
				task = pendingTasks.get(i);
				long seq = task.getSequence();
				// The limit is requestTimeout * 30, that is 10000 * 30 = 300000 ms; abs also
				// expires entries stamped in the future if the clock moved back.
				if (Math.abs(now - seq) > requestTimeout * 30) {
					task = pendingTasks.remove(i);
					dispatchError(task.getPrimary(), task.getSecondary(), HttpCode.ERROR_NET_ACCESS, 
							getMessage(2131230730));
				}
			}
		}
		// At most one new worker is started per submit, in the first slot whose busy flag is
		// false; a slot that is busy is left to drain the queue itself.
		for (int i = 0; i < threadCount; ++i) {
			if (threadBusy[i])
				continue;
			threadBusy[i] = true;
			threads[i] = new HttpThread(this, i);
			// Priority 3 is below Thread.NORM_PRIORITY (5).
			threads[i].setPriority(3);
			threads[i].start();
			break;
		}
	}
	
	

	class HttpThread extends Thread {

		final HttpDataDownloadPool pool;
		private int runId = 0;
		/**
		 * Checked only at the top of the loop, so a running request is always finished before the
		 * thread stops.
		 */
		private boolean cancel = false;

		public HttpThread(HttpDataDownloadPool pool, int runId) {
			this.pool = pool;
			this.runId = runId;
		}

		public void cancel() {
			cancel = true;
		}

		@Override
		public void run() {
			// The worker clears its busy flag when it finds the queue empty, under the queue's lock,
			// so a request that submit adds while it is leaving starts a replacement.
			pool.threadBusy[runId] = true;
			while (!cancel) {
				synchronized (pool.pendingTasks) {
					pool.currentTasks[runId] = pool.takePendingTask();
					if (pool.currentTasks[runId] == null) {
						pool.threadBusy[runId] = false;
						break;
					}
				}

				CommonHeaderRequest request = pool.currentTasks[runId].getPrimary();
				HttpTaskListener response = pool.currentTasks[runId].getSecondary();
				String sort = request.getSort();

				HttpEngine engine = null;
				// The sort is matched case-insensitively against the five supported names.
				if (sort.equalsIgnoreCase("GET")) {
					engine = new HttpGetEngine(request);
				} else if (sort.equalsIgnoreCase("POST")) {
					engine = new HttpPostEngine(request);
				} else if (sort.equalsIgnoreCase("POST_MULTI")) {
					engine = new HttpPostMultipleEngine(request);
				} else if (sort.equalsIgnoreCase("PUT")) {
					engine = new HttpPutEngine(request);
				} else if (sort.equalsIgnoreCase("DELETE")) {
					engine = new HttpDeleteEngine(request);
				}

				HttpResult result = engine.send();
				Logger.debug("request = " + request.toString());
				// A null result is reported with the generic network message and the worker moves
				// to the next task.
				if (result == null) {
					pool.dispatchError(request, response, HttpCode.ERROR_NET_ACCESS, 
							pool.getMessage(2131230729));
					continue;
				}

				// The body is decoded with the platform default charset and trimmed before
				// HttpTagDispatch parses it; a null parse result and any exception both end in the
				// same error message.
				if (result.getCode() == HttpCode.STATUS_OK && result.getBody() != null) {
					try {
						String jsonStr = new String(result.getBody()).trim();
						pool.logJson(jsonStr);
						Object obj = HttpTagDispatch.dispatch(request, jsonStr);
						if (obj != null) {
							pool.dispatchResult(request, response, HttpCode.STATUS_OK, obj);
							continue;
						}
						pool.dispatchError(request, response, HttpCode.ERROR_NET_ACCESS, 
								pool.getMessage(2131230733));
						continue;
					} catch (Exception e) {
						e.printStackTrace();
						pool.dispatchError(request, response, HttpCode.ERROR_NET_ACCESS, 
								pool.getMessage(2131230733));
						continue;
					}
				}
				int msgResId;
				switch (result.getCode()) {
				case STATUS_OK:
					// a successful status without a body falls through to the no-connect message
					result.setCode(HttpCode.ERROR_NET_ACCESS);
				case ERROR_NO_CONNECT:
					msgResId = 2131230728;
					break;
				case ERROR_NO_REGISTER:
					msgResId = 2131230731;
					break;
				case ERROR_NET_ACCESS:
				case USER_CANCELLED:
				default:
					msgResId = 2131230729;
					break;
				}
				// For a bodiless STATUS_OK the code passed here is the rewritten ERROR_NET_ACCESS.
				pool.dispatchError(request, response, result.getCode(), 
						pool.getMessage(msgResId));
			}
			// Also reached when the cancel flag stops the loop, so the slot can be reused.
			pool.threadBusy[runId] = false;
		}
	}
}
