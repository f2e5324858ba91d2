/*
 * Horizontal pager that lays its children side by side, one page per view width, and moves between
 * them by changing the scroll offset, animated by a Scroller that computeScroll advances frame by
 * frame. Each child must be a FrameLayout whose first child is a MatrixImageView, and the one for
 * the current page, kept in currentPageView, receives pan and pinch-zoom gestures.
 * onInterceptTouchEvent takes a gesture from the children once it moves sideways past the touch
 * slop, and onTouchEvent then switches between scroll, drag and zoom modes. On release the pager
 * flips a page, snaps back or reports a tap to the handler, and page changes go to the
 * IndexChangeListener.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.ralvevan.life.utils.ResourceBitmapCache;

public class SliderLayout extends ViewGroup {

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float downX;
	private float downY;
	private int touchSlop;
	/**
	 * Finger x at ACTION_DOWN, kept for the whole gesture; downX instead follows the finger while
	 * scrolling, so the swipe length at release is measured from pressX.
	 */
	private float pressX;
	private float upX;
	private MatrixImageView currentPageView;
	private float pinchSpacing;
	private PointF pinchMidPoint;
	private Handler handler;
	/**
	 * Current gesture mode, one of the three values named in the inline comments; each up, cancel
	 * and pointer-up sets it back to scroll mode.
	 */
	private int touchMode;
	/**
	 * initial page
	 */
	private int initialPage = 0;

	/**
	 * current page
	 */
	private int currentPage;
	/**
	 * When true and a page view exists, onTouchEvent returns false without acting on the event.
	 */
	private boolean touchDisabled;

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public SliderLayout(Context context) {
		this(context, null);
	}

	public SliderLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SliderLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		touchMode = 768; // scroll mode
		currentPage = initialPage;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * Distance between the first two pointers, so the event needs at least two; for points (0,0)
	 * and (30,40) it returns 50.
	 */
	private float getFingerSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private PointF getMidPoint(MotionEvent event) {
		PointF point = new PointF();
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
		return point;
	}

	/**
	 * Assumes each child is a FrameLayout wrapping a MatrixImageView at index 0; returns null only
	 * when there are no children.
	 */
	private MatrixImageView getPageView(int index) {
		return getChildCount() > 0 ? ((MatrixImageView) ((FrameLayout) this.getChildAt(index)).getChildAt(0)) : null;
	}

	/**
	 * A positive delta scrolls toward later pages. With 3 pages 480 px wide the offset range is
	 * 0..960: at 0 a negative delta is refused, at 960 a positive one, and between them any delta
	 * passes.
	 */
	private boolean canScrollBy(int delta) {
		return ((getScrollX() > 0 || delta >= 0)) && ((getScrollX() < (getChildCount() - 1) * getWidth()) || delta <= 0);
	}

	public Bitmap getCurrentBitmap() {
		return currentPageView.getBitmap();
	}

	// snap the scroll to the nearest page
	public void snapToPage() {
		int screenWidth = getWidth();
		// Adding half a width rounds to the nearest page: with width 480, offset 700 gives
		// (700+240)/480 = 1 and offset 730 gives 2; the result is clamped to existing pages.
		int whichPage = Math.max(0, Math.min((getScrollX() + screenWidth / 2) / screenWidth, getChildCount() - 1));
		// When already aligned there is no animation and no listener call.
		if (getScrollX() != (screenWidth * whichPage)) {
			final int delta = screenWidth * whichPage - getScrollX();
			// A 300 ms animation whose positions computeScroll applies while it runs.
			scroller.startScroll(getScrollX(), 0, delta, 0, 300);
			currentPage = whichPage;
			if (pageChangeListener != null) {
				pageChangeListener.onIndexChanged(currentPage);
			}
			currentPageView = getPageView(currentPage);
			invalidate();
		}
	}

	public void scrollToPage(int whichPage) {
		whichPage = Math.max(0, Math.min(whichPage, getChildCount() - 1));
		if (getScrollX() != (getWidth() * whichPage)) {
			final int delta = getWidth() * whichPage - getScrollX();
			scroller.startScroll(getScrollX(), 0, delta, 0, 300);
			// Runs before currentPageView is reassigned, so it resets the zoom of the page being
			// left.
			if (currentPage != whichPage) {
				currentPageView.resetMatrix();
			}
			currentPage = whichPage;
			currentPageView = getPageView(currentPage);
			invalidate();
			if (pageChangeListener != null) {
				pageChangeListener.onIndexChanged(currentPage);
			}
		}
	}

	private IndexChangeListener pageChangeListener = null;

	public void setPageChangeListener(IndexChangeListener listener) {
		this.pageChangeListener = listener;
	}

	/**
	 * Jumps with no animation and no listener call, and leaves currentPageView to onMeasure; while
	 * the width is still 0 the offset is 0, and the next measure moves to the page.
	 */
	public void setCurrentPage(int index) {

		currentPage = Math.max(0, Math.min(index, getChildCount() - 1));
		scrollTo(currentPage * getWidth(), 0);
	}

	@Override
	public void computeScroll() {
		// True while the Scroller is animating; postInvalidate leads to another draw, which calls
		// computeScroll again until the animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * Used as a flag: 1 while this layout owns the gesture.
	 */
	private int isDragging = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Once a drag is claimed, later moves are intercepted with no further checks.
		if (action == MotionEvent.ACTION_MOVE) {
			if (isDragging != 0) {
				return true;
			}
		}
		float x = event.getX();
		float y = event.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				downX = x;
				downY = y;
				pressX = x;
				// A touch during a running animation is claimed at once, so the user can catch the
				// moving page.
				if (!scroller.isFinished()) {
					isDragging = 1;
				} else {
					isDragging = 0;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Only horizontal travel counts; vertical moves stay with the child.
				final int xDiff = (int) Math.abs(downX - x);
				if (xDiff > touchSlop) {
					isDragging = 1;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				isDragging = 0;
				break;
		}
		return isDragging != 0;

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Pages are placed only when the bounds change; a GONE child takes no width, but every
		// page still gets its bitmap set again.
		if (changed) {
			int childLeft = 0;
			int childCount = getChildCount();

			for (int i = 0; i < childCount; i++) {
				final View childView = getChildAt(i);
				if (childView.getVisibility() != View.GONE) {
					final int childWidth = childView.getMeasuredWidth();
					childView.layout(childLeft, 0, childLeft + childWidth, childView.getMeasuredHeight());
					childLeft += childWidth;
				}
				MatrixImageView pageView = getPageView(i);
				pageView.setImageBitmap(pageView.getBitmap());
			}

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each child is measured with this layout's own specs, so each page is as wide as the
		// slider; the offset is then recomputed for the new width, e.g. page 2 moves from 960 to
		// 1600 when the width goes from 480 to 800.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		scrollTo(currentPage * width, 0);
		currentPageView = getPageView(currentPage);
	}

	private RectF tapRect = new RectF();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Obtained on the first touch and kept for later events.
		if (velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		boolean handled = true;
		velocityTracker.addMovement(event);
		final int action = event.getAction();
		final int point = event.getPointerCount();
		final float x = event.getX();
		final float y = event.getY();
		// Until a measure pass sets a page view, events are consumed with no effect.
		if (currentPageView != null) {
			if (touchDisabled) {
				return false;
			}
			// Masking strips the pointer index, so secondary-pointer down and up events match
			// their cases.
			switch (action & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					// Touching stops a running page animation where it is.
					if (!scroller.isFinished()) {
						scroller.abortAnimation();
					}
					downX = x;
					downY = y;
					pressX = x;
					if (currentPageView != null) {
						currentPageView.savePoint();
					}
					// An 8x8 px box around the press; a release inside it counts as a tap.
					tapRect.set(x - 4, y - 4, x + 4, y + 4);
					break;
				case MotionEvent.ACTION_CANCEL:
					touchMode = 768; // scroll mode
					break;
				case MotionEvent.ACTION_MOVE: {
					// 计算偏移量
					final int deltaX = (int) (downX - x);
					// With one finger on a zoomed or moved image and not already zooming, the mode
					// is chosen again: at the left edge moving right, or the right edge moving
					// left, the gesture goes to page scrolling; otherwise the finger pans the
					// image.
					if (point == 1 && currentPageView.hasChanged() && touchMode != 770) {
						if (currentPageView.isAtLeftEdge() && x - downX > 0)
							touchMode = 768; // scroll mode
						else if (currentPageView.isAtRightEdge() && x - downX < 0)
							touchMode = 768; // scroll mode
						else if (point == 2) {
							touchMode = 770; // zoom mode
						} else {
							touchMode = 769; // drag mode
						}
					}

					// 如果是滚动事件：
					if (touchMode == 768) {// 移动
						if (canScrollBy(deltaX)) {
							if (velocityTracker != null) {
								velocityTracker.addMovement(event);
							}
							// downX follows the finger, so each move scrolls only by the step
							// since the last one; drag mode leaves downX alone, so translateBy
							// gets the total offset from the press.
							downX = x;
							scrollBy(deltaX, 0);
						}
					}
					// 拖拽事件：
					else if (touchMode == 769) {
						float moveX = x - downX;
						float moveY = y - downY;
						currentPageView.translateBy(moveX, moveY);
					} else if (touchMode == 770 && !currentPageView.getBitmap().equals(ResourceBitmapCache.getPlayBitmap())) {
						// Reached only when the page is not showing the play bitmap. Scale is
						// relative to the spacing when the second finger went down: 100 px growing
						// to 150 px gives 1.5.
						final float newDist = getFingerSpacing(event);
						if (newDist > 10f) {
							float scale = newDist / pinchSpacing;
							currentPageView.zoomTo(scale);
						}
					}
					break;
				}
				case MotionEvent.ACTION_UP: {
					upX = x;
					// Measured from pressX, so it is the whole swipe: more than 70 px right goes
					// back a page and more than 70 px left goes forward, both only while the image
					// is unchanged; anything else snaps to the nearest page.
					float deltaX = upX - pressX;
					// check to flip page
					if (deltaX > 70 && currentPage > 0
							&& !currentPageView.hasChanged()) {
						scrollToPage(currentPage - 1);
					} else if (deltaX < -70 && currentPage < getChildCount() - 1
							&& !currentPageView.hasChanged()) {
						scrollToPage(currentPage + 1);
					} else
						snapToPage();
					// A tap sends message 1 to the handler whatever happened to the page, so
					// setHandler must be called before the first tap.
					if (tapRect.contains(x, y)) {
						// single tap
						handler.sendEmptyMessage(1);
					}
					touchMode = 768; // reset to scroll mode
					break;
				}

				case MotionEvent.ACTION_POINTER_DOWN:
					// Zoom mode starts only when the fingers are more than 10 px apart; the
					// spacing saved here is the base for the scale on later moves.
					pinchSpacing = getFingerSpacing(event);
					if (pinchSpacing > 10f) {
						pinchMidPoint = getMidPoint(event);
						touchMode = 770; // zoom mode
					}
					currentPageView.updateInitialScale();
					break;

				// Lifting one of two fingers ends the pinch and returns to page scrolling.
				case MotionEvent.ACTION_POINTER_UP:
					touchMode = 768; // reset to scroll mode
					pinchSpacing = 0f;
					currentPageView.savePoint();
					break;
				default:
					break;
			}
		}
		return handled;
	}

}
