/*
 * Lazily creates one shared cached thread pool under a class lock and hands each task to it, so
 * tasks run concurrently on reused or new threads.
 */
package com.ralvevan.life.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background executor for short tasks posted through ImageLoader.postTask.
 */
public class TaskExecutor {

	private static TaskExecutor instance = null;

	private final ExecutorService executor = Executors.newCachedThreadPool();

	private TaskExecutor() {
	}

	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}
