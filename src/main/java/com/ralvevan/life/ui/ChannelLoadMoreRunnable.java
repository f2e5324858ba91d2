/*
 * Runnable that calls loadMore on the channel activity held by the given load listener.
 */
package com.ralvevan.life.ui;

class ChannelLoadMoreRunnable implements Runnable {

	private final ChannelBackgroundLoadListener listener;
	
	ChannelLoadMoreRunnable(ChannelBackgroundLoadListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.loadMore();
	}
}
