// Stand-in for the PullToRefresh library's ILoadingLayout (com.handmark.pulltorefresh.library):
// the text of a pull header that callers may change.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

	/**
	 * Sets the second line of the header, e.g. the time of the last refresh.
	 */
	void setLastUpdatedLabel(CharSequence label);
}
