package com.ralvevan.life.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * A pager that can sit inside another pager: it keeps horizontal drags for itself, and a swipe past
 * its first or last page is reported to the BorderListener (or, with looping on, wraps around to
 * the other end).
 */
public class ChildViewPager extends ViewPager {

	public enum Border {
		BORDER_LEFT, BORDER_RIGHT
	}

	private BorderListener borderListener;
	private boolean loopEnabled;

	private int touchSlop;
	private float downX;
	/**
	 * Set on ACTION_DOWN; all later distances are measured from this point.
	 */
	private float downY;

	public ChildViewPager(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setBorderListener(BorderListener listener) {
		this.borderListener = listener;
	}

	public void setLoopEnabled(boolean enabled) {
		this.loopEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		ViewParent parent = getParent();
		// Masking drops the pointer index bits from the action.
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// The outer pager must not take the drag away from this one.
			if (parent != null) {
				parent.requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			float dy = Math.abs(ev.getY() - downY);
			// A mostly vertical drag is given back to the parent (for example a list).
			if (dy > touchSlop && dy > dx && parent != null) {
				parent.requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			// The page is read before super handles the release, which may move to another page.
			int current = getCurrentItem();
			boolean handled = super.dispatchTouchEvent(ev);
			// Uses the whole drag from down to up, not just the last move.
			checkBorder(current, ev.getX() - downX, ev.getY() - downY);
			return handled;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * A horizontal swipe toward the left on the last page, or toward the right on the first page,
	 * passes a border.
	 */
	private void checkBorder(int current, float dx, float dy) {
		PagerAdapter adapter = getAdapter();
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// A short or mostly vertical drag passes no border; for example, a drag 30px across and
		// 40px down is ignored.
		if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
			return;
		}
		int last = adapter.getCount() - 1;
		if (dx > 0 && current == 0) {
			// With a single page last is 0, so looping cannot apply and the listener is told
			// instead.
			if (loopEnabled && last > 0) {
				// false makes the jump to the other end without animation.
				setCurrentItem(last, false);
			} else if (borderListener != null) {
				borderListener.onBorderReached(Border.BORDER_LEFT);
			}
		} else if (dx < 0 && current == last) {
			if (loopEnabled && last > 0) {
				setCurrentItem(0, false);
			} else if (borderListener != null) {
				borderListener.onBorderReached(Border.BORDER_RIGHT);
			}
		}
	}
}
