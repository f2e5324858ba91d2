package com.ralvevan.life.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

/**
 * A SlidingDrawer that can hand touches to chosen child views and only starts a drag on a guard
 * view.
 */
public class CommentSlidingDrawer extends SlidingDrawer {

	private int touchGuardViewId;

	private int[] passThroughViewIds;
	private boolean passThroughEnabled = false;
	private boolean interceptDisabled = false;

	public CommentSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// hit rect of the view, offset by the screen location of its parent
	private Rect getScreenRect(View v) {
		Rect hitRect = new Rect();
		int[] location = new int[2];
		View parent = null;
		if (v.getParent() instanceof View) {
			parent = (View) (v.getParent());
		} else {
			parent = v;
		}

		parent.getLocationOnScreen(location);
		v.getHitRect(hitRect);
		hitRect.offset(location[0], location[1]);
		return hitRect;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (passThroughEnabled) {
			// find out if the motion was on any of the push through views
			// if so then consume the motion event
			int[] location = new int[2];

			int x = (int) event.getX();
			int y = (int) event.getY();
			this.getLocationOnScreen(location);

			// Event coordinates are local to this view; adding its screen position puts them in
			// the same space as getScreenRect.
			x = x + location[0];
			y = y + location[1];

			// find out if the event was over a passthrough view
			if (passThroughViewIds != null && passThroughViewIds.length > 0) {
				int length = passThroughViewIds.length;
				for (int i = 0; i < length; i++) {
					int id = passThroughViewIds[i];
					View v = findViewById(id);
					// findViewById must return each listed id or this throws. A hit goes to the
					// first shown match in array order.
					if (v.isShown() && getScreenRect(v).contains(x, y)) {
						// consume the motion event
						return v.dispatchTouchEvent(event);
					}
				}
			}

			boolean result = true;

			if (!this.interceptDisabled) {
				// A DOWN event outside the guard view is not intercepted, so drags begin only on
				// the guard. A guard id of 0 means no guard check.
				if ((event.getAction() == MotionEvent.ACTION_DOWN)
						&& (this.touchGuardViewId != 0)) {
					View guard = findViewById(touchGuardViewId);
					Rect guardHitRect = getScreenRect(guard);
					if (guardHitRect.contains(x, y)) {
						// allow it through - let SlidingDrawer class do its
						// thing
						result = super.onInterceptTouchEvent(event);
					} else {
						result = false;
					}
				} else {
					result = super.onInterceptTouchEvent(event);
				}
			}
			return result;
		}
		// With pass-through off, the drawer intercepts touches as a plain SlidingDrawer does.
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int[] location = new int[2];

		int x = (int) event.getX();
		int y = (int) event.getY();
		this.getLocationOnScreen(location);

		x = x + location[0];
		y = y + location[1];

		// find out if the events was over a passthrough view
		// if so use the passthrough view to consume the method
		if (passThroughViewIds != null && passThroughViewIds.length > 0) {
			int length = passThroughViewIds.length;
			for (int i = 0; i < length; i++) {
				int id = passThroughViewIds[i];
				View v = findViewById(id);
				if (v.isShown() && getScreenRect(v).contains(x, y)) {
					// consume the motion method
					return v.onTouchEvent(event);
				}
			}
		}

		return super.onTouchEvent(event);
	}
}
