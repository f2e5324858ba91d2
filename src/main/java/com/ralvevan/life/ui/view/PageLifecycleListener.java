/*
 * Callbacks for a page's start, end and error events.
 */
package com.ralvevan.life.ui.view;

public interface PageLifecycleListener {

	void onPageStart();

	void onPageEnd();

	void onPageError();
}
