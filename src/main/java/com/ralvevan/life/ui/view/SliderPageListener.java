/*
 * Keeps the slider header's indicator dots in step with the pager. The page position is shifted
 * down by half the adapter count and then wrapped into the range of dot indices, so exactly one
 * dot is selected whenever there are two or more dots.
 */
package com.ralvevan.life.ui.view;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

class SliderPageListener implements ViewPager.OnPageChangeListener {
	final SliderHeaderView header;

	SliderPageListener(SliderHeaderView view) {
		header = view;
	}

	@Override
	public void onPageSelected(int position) {

		// map the page position onto the indicator dots, wrapping around
		int currentPosition = position - header.adapter.getCount() / 2;
		if ((currentPosition >= header.indicatorLayout.getChildCount() || currentPosition < 0)
				&& header.indicatorLayout.getChildCount() > 1) {
			currentPosition = (currentPosition
					% header.indicatorLayout.getChildCount()
					+ header.indicatorLayout.getChildCount())
					% header.indicatorLayout.getChildCount();
		}

		for (int i = 0; i < header.indicatorLayout.getChildCount(); i++) {
			LinearLayout indicator = (LinearLayout) header.indicatorLayout
					.getChildAt(i);
			// Each indicator is a LinearLayout whose first child carries the selected state.
			indicator.getChildAt(0).setSelected(i == currentPosition);
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
