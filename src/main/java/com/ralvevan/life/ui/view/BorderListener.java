/*
 * Callback fired with the ChildViewPager.Border that was reached.
 */
package com.ralvevan.life.ui.view;

public interface BorderListener {
	void onBorderReached(ChildViewPager.Border border);
}
