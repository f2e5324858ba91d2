/*
 * Runnable that makes the listener's auto-loader activity fetch its next page through
 * loadNextPageOf.
 */
package com.ralvevan.life.ui;

class LoadNextPageRunnable implements Runnable {

	private final AutoLoaderRefreshListener listener;
	
	LoadNextPageRunnable(AutoLoaderRefreshListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		AbsAutoLoaderActivity.loadNextPageOf(listener.activity);
	}
}
