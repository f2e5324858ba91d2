/*
 * An ExpandableListView that pins the expanded group's row at the top as a floating copy while its
 * children scroll, and adds a pull-down header driven by touch. dispatchDraw finds the first
 * visible row and gets that group's view from the adapter. It measures and draws the copy over the
 * list and pushes it up when the next group reaches it. It also hides the real row beneath through
 * overlapChildView, drawChild and getChildAt. getSuperField reads private superclass state by
 * reflection. onTouchEvent moves the header's top padding between 0 and -headerHeight and notifies
 * pullListener.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import java.lang.reflect.Field;

public class IphoneTreeView extends ExpandableListView {
	private View headerView;
	private View cachedGroupView;
	View floatingGroupView;
	HeaderPullListener pullListener;
	private int headerHeight;

	private Drawable groupIndicator;
	private Drawable indicatorDrawable;
	private int floatingGroupPosition = -1;
	private View overlapChildView;

	public IphoneTreeView(Context context) {
		super(context);
		initIndicator();
		
	}
	
	

	public IphoneTreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initIndicator();
		
	}



	public IphoneTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initIndicator();
		

	}



	/**
	 * Reads a field declared on the runtime class's direct superclass. That is ExpandableListView
	 * only when the instance is exactly this class. Any failure returns null, so callers must
	 * check the result.
	 */
	private Object getSuperField(String name) {
		Class SuperClass = getClass().getSuperclass();
		Object object = null;
		Field field;
		try {
			field = SuperClass.getDeclaredField(name);
			if(!field.isAccessible())
				field.setAccessible(true);
			object = field.get(this);
		} catch (Exception e) {
			return null;
		}
		return object;
	}

	/**
	 * Changes only the top padding. headerView must already be set by addHeader.
	 */
	private void setHeaderPadding(int topPadding) {
		headerView.setPadding(headerView.getPaddingLeft(), topPadding,
				headerView.getPaddingRight(), headerView.getPaddingBottom());
	}
	
	/**
	 * Gives the view default list params if it has none. Because the caller passes a fixed child
	 * width, getChildMeasureSpec returns an exact spec of that width whatever the parent spec.
	 * Height is exact when the params fix one; otherwise it is unspecified, giving the natural
	 * height.
	 */
	private void measureGroupView(View groupView, int groupPosition, int widthMeasureSpec, int firstVisibleChildWidth) {
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) groupView.getLayoutParams();
        if (lp == null) {
            lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0);
            groupView.setLayoutParams(lp);
        }
        
        final int combinedHorizontalPadding = getPaddingLeft() + getPaddingRight();
		
		int childWidthSpec = ViewGroup.getChildMeasureSpec(widthMeasureSpec,
				combinedHorizontalPadding, firstVisibleChildWidth);
        
        int lpHeight = lp.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        
        groupView.measure(childWidthSpec, childHeightSpec);
	}
	
	
	
	/**
	 * Reads the indicator the superclass loaded and routes it through the override, so
	 * groupIndicator and indicatorDrawable hold it. If reflection yields null, the superclass
	 * indicator is cleared too.
	 */
	private void initIndicator() {
		groupIndicator = (Drawable) getSuperField("mGroupIndicator");
		setGroupIndicator(groupIndicator);
	}

	/**
	 * A top padding of -headerHeight moves the header fully above the list's top edge.
	 */
	public void hideHeader() {
		setHeaderPadding(-headerHeight);
	}

	public void addHeader(View v, int headerHeight) {
		headerView = v;
		this.headerHeight = headerHeight;
		headerView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 仅拦截点击，不做处理
			}
		});
		super.addHeaderView(v);
	}

	/**
	 * True only during dispatchDraw, so getChildAt swaps indicators only while the list draws.
	 */
	private boolean inDispatchDraw;
	private final Rect visibleRect = new Rect();
	

	@Override
	protected void dispatchDraw(Canvas canvas) {
		final int childCount = getChildCount();
		View firstVisibleChild = null;
		View secondVisibleChild = null;
		
		switch (childCount) {
		case 0:
			super.dispatchDraw(canvas);
			return;
		case 1:
			firstVisibleChild = getChildAt(0);
			break;
		default:
			firstVisibleChild = getChildAt(0);
			secondVisibleChild = getChildAt(1);
		}

		inDispatchDraw = true;
		int flatFirstVisiblePosition = getFirstVisiblePosition();
				
		// On SDK levels below 8, the header count is subtracted before the flat position is mapped
		// to a group.
		if (android.os.Build.VERSION.SDK_INT  < 8) {
			flatFirstVisiblePosition -= getHeaderViewsCount();
		}
		
		// Finds the first child whose bottom is below the top edge. If it has a successor, that
		// pair becomes first and second, and the flat position advances by i. For example, row 0
		// with bottom 0 and row 1 with bottom 40 gives i = 1.
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			if (child.getBottom() > 0) {
				if (i + 1 < childCount) {
					firstVisibleChild = child;
					secondVisibleChild = getChildAt(i+1);
					flatFirstVisiblePosition = flatFirstVisiblePosition + i;
				}
				
				break;
			}
		}
		
		long expPosition = getExpandableListPosition(flatFirstVisiblePosition);
		int groupPosition = getPackedPositionGroup(expPosition);
		int childPosition = getPackedPositionType(expPosition);
		overlapChildView = null;

		// Floats only when the first visible row belongs to an expanded group. A group of -1 means
		// no group position.
		if (groupPosition != -1 && isGroupExpanded(groupPosition)) {
			floatingGroupPosition = groupPosition;
			floatingGroupView = getExpandableListAdapter().getGroupView(
					groupPosition, true, cachedGroupView, this);
			if (floatingGroupView != cachedGroupView) {
				cachedGroupView = floatingGroupView;
			}
			floatingGroupView.setSelected(firstVisibleChild.isSelected());
			floatingGroupView.setOnTouchListener(floatingTouchListener);
			
			// When the first visible row is the group row itself, drawChild skips it, so only the
			// floating copy shows.
			if(getPackedPositionType(expPosition) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
				overlapChildView = firstVisibleChild;
			} else {
				overlapChildView=null;
			}
			measureGroupView(floatingGroupView, groupPosition, 0, firstVisibleChild.getWidth());
			floatingGroupView.layout(0,0, floatingGroupView.getMeasuredWidth(), floatingGroupView.getMeasuredHeight());
		}else {
			floatingGroupView=null;
		}
		
		super.dispatchDraw(canvas);		
		int translateY=0;
		Drawable divider = null;
		if (floatingGroupView != null) {
			// If the row after the first is a group whose top is above the floating view's bottom,
			// the copy shifts up by the overlap. For example, bottom 60 and top 45 give translateY
			// -15, and the list divider is drawn at the copy's bottom edge.
			long nextExpPosition = getExpandableListPosition(flatFirstVisiblePosition + 1);
			int nextChildPosition=getPackedPositionType(nextExpPosition);
			
			if(nextChildPosition == PACKED_POSITION_TYPE_GROUP && 
					secondVisibleChild != null) {
				int top = secondVisibleChild.getTop();
				int bottom = floatingGroupView.getBottom();
				
				if (top < bottom) {
					translateY = top-bottom;
					divider = getDivider();
				}
			}
			
			canvas.translate(0, translateY);
			
			if (floatingGroupView.isPressed()) {
				Drawable selector = getSelector();
				Rect bounds = new Rect(selector.getBounds());
				bounds.top = floatingGroupView.getTop();
				bounds.bottom = floatingGroupView.getBottom();
				selector.setBounds(bounds);
				getSelector().draw(canvas);
			}
			
			// The left padding offset aligns the copy with list rows and is undone right away, so
			// the indicator and divider use unshifted x.
			canvas.translate(getPaddingLeft(), 0);
			floatingGroupView.draw(canvas);
			canvas.translate(-getPaddingLeft(), 0);
			
			// Indicator bounds come from the superclass's private left and right fields, and
			// drawing is skipped if either cannot be read. The expanded state is set because only
			// expanded groups float.
			Object indicatorLeft = getSuperField("mIndicatorLeft");
			Object indicatorRight = getSuperField("mIndicatorRight");
			if (indicatorDrawable != null && indicatorLeft != null && indicatorRight != null) {
				if (indicatorDrawable.isStateful())
					indicatorDrawable.setState(new int[] { android.R.attr.state_expanded });
				
				indicatorDrawable.setBounds(
						(Integer)indicatorLeft, floatingGroupView.getTop(),
						(Integer)indicatorRight, floatingGroupView.getBottom());
				indicatorDrawable.draw(canvas);
			}
			
			if (divider != null) {
				divider.setBounds(floatingGroupView.getLeft(),
						floatingGroupView.getBottom() - getDividerHeight(),
						floatingGroupView.getRight(), floatingGroupView.getBottom());
				canvas.clipRect(floatingGroupView.getLeft(),
						floatingGroupView.getBottom() - getDividerHeight()
						+ translateY, floatingGroupView.getRight(),
						floatingGroupView.getBottom() + translateY);
				divider.draw(canvas);
			}
			canvas.translate(0, -translateY);
		}
		inDispatchDraw = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A touch whose point lies inside the floating view's visible rect is consumed here and
		// never reaches the list.
		if (floatingGroupView != null) {
			floatingGroupView.getGlobalVisibleRect(visibleRect);
			if (visibleRect.contains((int)ev.getX(), (int)ev.getY())) {
				return true;
			}
		}
		
		// An index-out-of-bounds error from the superclass is swallowed. Any other throwable is
		// printed, and true is still returned.
		try {
			return super.dispatchTouchEvent(ev);
		} catch (ArrayIndexOutOfBoundsException e) {
			// 忽略父类分发触摸事件时偶发的越界异常
			return true; 
			
		} catch(Throwable e) {
			e.printStackTrace();
		}
		return true;
	}
	

	/**
	 * Skips drawing the row hidden under the floating copy but reports success.
	 */
	@Override
	protected boolean drawChild(Canvas canvas, View child,
			long drawingTime) {
		if(child != overlapChildView) {
			return super.drawChild(canvas, child, drawingTime);
		}else {
			return true;
		}
	}

	/**
	 * During drawing this clears the superclass indicator when the hidden row is fetched and
	 * restores it for all other rows. It calls super, so groupIndicator and indicatorDrawable keep
	 * their values.
	 */
	@Override
	public View getChildAt(int index) {
		View childAt = super.getChildAt(index);
		if(inDispatchDraw) {
			if(floatingGroupView != null && 
					childAt == overlapChildView) {
				super.setGroupIndicator(null);
			}else {
				super.setGroupIndicator(groupIndicator);
			}
		}
		return childAt;
	}
	

	@Override
	protected boolean isInFilterMode() {
		return true;
	}
	

	/**
	 * A DOWN or UP reaches the list only when the floating view is clickable, and a CANCEL always
	 * does. A MOVE is forwarded only when the view is not clickable. Returning false lets the view
	 * handle the event as well.
	 */
	private View.OnTouchListener floatingTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent ev) {

			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_DOWN:
				if (!floatingGroupView.isClickable())
					break;
			case MotionEvent.ACTION_CANCEL:
				IphoneTreeView.this.onTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!floatingGroupView.isClickable())
					IphoneTreeView.this.onTouchEvent(ev);
				break;
			}
			return false;
		}
	};
	
	/**
	 * atTop is set on DOWN when the list starts at position 0. It is cleared on UP or CANCEL, or
	 * once the first visible position leaves 0.
	 */
	float lastTouchY = 0;
	boolean atTop = false;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(headerView == null)
			return super.onTouchEvent(event);

		// Snaps a partly shown header. With headerHeight 100 the threshold is 100/5*2 = 40, so
		// padding -30 opens to 0 and -70 hides to -100.
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			atTop = false;
			int paddingTop = headerView.getPaddingTop();
			if (paddingTop < 0 && paddingTop >= -(headerHeight / 5 * 2)) {
				setHeaderPadding(0);
				requestLayout();
			} else if (paddingTop < -(headerHeight / 5 * 2) && paddingTop > -headerHeight) {
				hideHeader();
			}
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastTouchY = event.getY();
			if (getFirstVisiblePosition() == 0) {
				atTop = true;
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float y = event.getY();
			// Positive when the finger moves up and negative when it moves down.
			float distance = lastTouchY - y;
			lastTouchY = event.getY();
			if (distance < -1 && getFirstVisiblePosition() == 0
					&& headerView != null && pullListener != null && atTop) {
				// 头部完全隐藏时开始下拉，通知监听器
				if(headerView.getPaddingTop() <= -headerHeight){
					pullListener.onHeaderPulled();
				}
				
				// A downward drag reduces the negative padding by the drag distance, capped at 0.
				int paddingTop = headerView.getPaddingTop() - (int) distance;
				if (paddingTop > 0)
					paddingTop = 0;
	
				headerView.setPadding(headerView.getPaddingLeft(), paddingTop,
						headerView.getPaddingRight(), headerView.getPaddingBottom());
			}

			// Not gated on atTop. An upward drag shrinks the padding down to -headerHeight, and
			// onHeaderHidden fires only on the step that reaches full hiding.
			if (distance > 1 && headerView != null && pullListener != null) {	
				int paddingTop = headerView.getPaddingTop() - (int) distance;
				if (paddingTop < -headerHeight) {
					paddingTop = -headerHeight;
					// 头部由可见变为完全隐藏时通知监听器
					if(headerView.getPaddingTop() > -headerHeight){
						pullListener.onHeaderHidden();
					}
				}
	
				headerView.setPadding(headerView.getPaddingLeft(), paddingTop,
						headerView.getPaddingRight(), headerView.getPaddingBottom());
			}	
			if(getFirstVisiblePosition() != 0) {
				atTop = false;
			}
		}
		// The superclass always receives the event, so list scrolling continues alongside header
		// changes.
		return super.onTouchEvent(event);
	}
	

	/**
	 * Stores even null in groupIndicator so getChildAt can restore it, but indicatorDrawable
	 * changes only for a non-null value.
	 */
	@Override
	public void setGroupIndicator(Drawable groupIndicator) {
		super.setGroupIndicator(groupIndicator);
		this.groupIndicator = groupIndicator;
		
		if(groupIndicator != null && 
				groupIndicator != indicatorDrawable) {
			indicatorDrawable = groupIndicator;
		}
	}
}
