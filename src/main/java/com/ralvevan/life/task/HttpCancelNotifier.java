package com.ralvevan.life.task;

import com.ralvevan.life.command.CommonHeaderRequest;
import com.ralvevan.life.command.HttpTaskListener;

/**
 * Runnable that tells the listener its request was cancelled by calling onCancelled with the
 * request's tag.
 */
class HttpCancelNotifier implements Runnable {

	final HttpDataDownloadPool pool;
	private final HttpTaskListener response;
	private final CommonHeaderRequest request;

    HttpCancelNotifier(HttpDataDownloadPool pool, HttpTaskListener response, CommonHeaderRequest request) {
		this.pool = pool;
		this.response = response;
		this.request = request;
	}

	@Override
	public void run() {
		this.response.onCancelled(this.request.getTag());
	}

}
