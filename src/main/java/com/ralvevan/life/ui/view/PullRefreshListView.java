/*
 * A ListView with an optional pull-down refresh header, an optional load-more footer, tap
 * reporting and horizontal swipe detection. Callers set the header and footer flags and then call
 * initialize, which builds those views and registers the list as its own scroll listener. Touches
 * pass through dispatchTouchEvent, which checks for swipes, and then onTouchEvent, which tracks
 * taps in handleClick and drives the ListState machine in handleTouch. A release past the
 * threshold enters REFRESHING and notifies the refresh listener, and stopRefresh returns to
 * INIT_STATE. onScroll asks for more data once the last row shows, and finishLoading rearms that
 * trigger and updates the footer.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.ralvevan.life.system.observable.SettingsObservable;
import com.ralvevan.life.utils.DeviceInfo;

public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

  // damping applied to the finger distance while pulling the header
  private final float pullRatio = 0.36F;
  private final float maxPullDistance = 200.0F;
  private final float minPullDistance = 10.0F;
  private final String logTag = "PullListView";
  /**
   * Minimum horizontal travel in pixels between down and up for dispatchTouchEvent to report a
   * swipe.
   */
  public final float swipeThreshold = 100.0F;
  private Context context;
  private boolean footerEnabled;
  private boolean headerEnabled;
  private PullHeadView headView;
  /**
   * Current header state. It stays null when the header is disabled, because only initialize sets
   * it and setState does nothing without a header.
   */
  private ListState state;
  LoadAndRetryBar footerBar;

  private RetryListener refreshListener;
  /**
   * Gate for the load-more request: onScroll clears it after firing and finishLoading sets it
   * again, so onScroll fires at most once between finishLoading calls.
   */
  boolean canLoadMore;
  boolean hasMore;
  boolean networkAvailable;
  OnActionListener loadMoreListener;
  private boolean initialized;
  /**
   * Measured header height in pixels. The header is hidden by a top padding of minus this value.
   */
  private int headHeight;
  /**
   * Raw y where the current pull began. delta in handleTouch is measured from here.
   */
  private int pullStartY;
  /**
   * True while a pull gesture is tracked. It stays true through REFRESHING until stopRefresh
   * clears it.
   */
  private boolean pulling;
  /**
   * Squared touch slop, so handleClick can compare squared distances without a square root.
   */
  private int touchSlopSquared;
  /**
   * Set on down and cleared once the finger leaves the touch slop. Only a candidate that is still
   * set at up is reported as a tap.
   */
  private boolean clickCandidate;
  private float clickDownX;
  private float clickDownY;
  private float moveX;
  private float moveY;
  private OnLayoutChangeCallback itemClickListener;
  boolean noMoreData;
  private ConfirmCancelListener swipeListener;
  float downX;
  float downY;
  float upX;
  float upY;

  /**
   * Each constructor sets the same defaults: more data is assumed, loading is allowed and the
   * network is assumed on. Header and footer views are built later by initialize.
   */
  public PullRefreshListView(Context context){
    super(context);
    pulling = false;
    hasMore = true;
    canLoadMore = true;
    noMoreData = false;
    networkAvailable = true;
    initialized = false;
    this.context = context;
  }

  public PullRefreshListView(Context context, AttributeSet attrs){
    super(context, attrs);
    pulling = false;
    hasMore = true;
    canLoadMore = true;
    noMoreData = false;
    networkAvailable = true;
    initialized = false;
    this.context = context;
  }

  public PullRefreshListView(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
    pulling = false;
    hasMore = true;
    canLoadMore = true;
    noMoreData = false;
    networkAvailable = true;
    initialized = false;
    this.context = context;
  }

  /**
   * Offset 0 gives a top padding of -headHeight and hides the header, offset headHeight shows it
   * fully, and larger offsets add space above it. With headHeight 100, offset 60 yields padding
   * -40.
   */
  private void setHeaderOffset(int offset){
    headView.setPadding(0, offset - headHeight, 0, 0);
  }

  /**
   * Runs only when a header exists and the state either changes or is INIT_STATE, so repeated
   * INIT_STATE calls re-hide the header while other repeats are ignored. The switch reads the old
   * state, which is overwritten only at the end.
   */
  private void setState(ListState newState){
    if ((headView != null) && ((state == ListState.INIT_STATE) || (state != newState))){
      switch (newState){
        case INIT_STATE:
          headView.setPadding(0, -1 * headHeight, 0, 0);
          headView.showRefreshed();
          // falls through: the pulling indicator is reset as well
        case PULL_TO_REFRESH:
          // Passes true only when the previous state was RELEASE_TO_REFRESH, which also applies
          // when INIT_STATE falls through to here.
          if (state == ListState.RELEASE_TO_REFRESH)
            headView.showPullingState(true);
          else
            headView.showPullingState(false);
          break;
        case RELEASE_TO_REFRESH:
          headView.showReleaseState();
          break;
        case REFRESHING:
          // Zero padding pins the whole header in view while loading.
          headView.setPadding(0, 0, 0, 0);
          headView.showLoading();
          break;
        default:
          break;
      }
      state = newState;
    }
  }

  /**
   * Reports a tap at the down point to itemClickListener. Action 0 resets the listener and records
   * the point, action 2 drops the tap once the move exceeds the touch slop, and action 1 resolves
   * the row under the down point.
   */
  private void handleClick(MotionEvent event){
    ViewGroup itemView = null;
    if (event.getAction() == 0){
      if (itemClickListener != null){
        itemClickListener.onReset();
      }
      clickDownX = event.getX();
      clickDownY = event.getY();
      clickCandidate = true;
    } else {
      if (event.getAction() == 2) {
        moveX = event.getX();
        moveY = event.getY();
        int dx = (int) (moveX - clickDownX);
        int dy = (int) (moveY - clickDownY);
        // With a slop of 8, touchSlopSquared is 64; a move of dx 6 and dy 6 gives 72 and cancels
        // the tap.
        if (dx * dx + dy * dy > touchSlopSquared) {
          clickCandidate = false;
        }
      } else {
        if (event.getAction() == 1) {
          if (clickCandidate) {
            int position = pointToPosition((int) clickDownX, (int) clickDownY);
            // pointToPosition returns -1 off any row, which leaves itemView null. The child index
            // is the position minus the first visible position.
            if (position > -1) {
              itemView = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
            }
            // Header rows are subtracted so the listener gets an index that excludes them. A miss
            // of -1 stays negative.
            if (getHeaderViewsCount() > 0) {
              position -= getHeaderViewsCount();
            }
            if (itemClickListener != null) {
              itemClickListener.onLayout((int) clickDownX, (int) clickDownY, position, itemView);
            }
          }
        }
      }
    }
  }

  /**
   * Must run after setHeaderEnabled and setFooterEnabled, because it reads both flags.
   */
  public void initialize() {
    touchSlopSquared = ViewConfiguration.get(context).getScaledTouchSlop();
    touchSlopSquared *= touchSlopSquared;
    if (headerEnabled) {
      headView = new PullHeadView(context);
      setHeaderDividersEnabled(false);
      setFooterDividersEnabled(false);
      addHeaderView(headView, null, false);
      // The header is measured before layout so its height is known. It is then hidden above the
      // list by a negative top padding equal to that height.
      DeviceInfo.measureView(headView);
      headHeight = headView.getMeasuredHeight();
      headView.setPadding(0, -1 * headHeight, 0, 0);
      headView.invalidate();
      state = ListState.INIT_STATE;
    }
    if (footerEnabled){
      footerBar = new LoadAndRetryBar(context);
      footerBar.setOnClickListener(new PullRefreshClickListener(this));
      addFooterView(footerBar);
    }
    // Registers this list as its own scroll listener so onScroll can trigger loading more.
    super.setOnScrollListener(this);
  }

  /**
   * Drives the header state from touches. delta is the finger's travel since pullStartY, scaled by
   * pullRatio, and is 0 when no pull is armed; a 300 px drag gives a delta of 108.
   */
  public void handleTouch(MotionEvent event){
    int delta;
    int touchY = (int) event.getY();
    if (!pulling){
      delta = 0;
    } else {
      delta = (int) (pullRatio * (touchY - pullStartY));
    }
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A pull is armed only when the first row is at the top.
        if (getFirstVisiblePosition() == 0 && !pulling) {
          pullStartY = touchY;
          pulling = true;
          if (isVerticalFadingEdgeEnabled())
            setVerticalScrollBarEnabled(false);
          setState(ListState.INIT_STATE);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // On release, INIT_STATE just ends the pull and PULL_TO_REFRESH snaps the header back.
        // RELEASE_TO_REFRESH enters REFRESHING and calls the refresh listener, and pulling stays
        // true until stopRefresh. Release is ignored while already refreshing.
        if (state != ListState.REFRESHING && pulling) {
          if (state == ListState.INIT_STATE) {
            pulling = false;
          }
          if (state == ListState.PULL_TO_REFRESH) {
            setState(ListState.INIT_STATE);
            pulling = false;
          }
          if (state == ListState.RELEASE_TO_REFRESH) {
            setState(ListState.REFRESHING);
            if (refreshListener != null) {
              refreshListener.onRetry();
            }
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // Hides the scrollbar while at the top when a vertical fading edge is enabled, and turns
        // it back on once the list is scrolled away.
        if (getFirstVisiblePosition() == 0) {
          if (isVerticalFadingEdgeEnabled()) {
            setVerticalScrollBarEnabled(false);
          }
        } else if (!isVerticalScrollBarEnabled())
          setVerticalScrollBarEnabled(true);
        // A move that reaches the top also arms a pull, so a drag that starts mid-list can
        // continue into a pull.
        if ((getFirstVisiblePosition() == 0) && (!pulling)) {
          pullStartY = touchY;
          pulling = true;
          setState(ListState.INIT_STATE);
        }
        // Entering release needs delta of at least headHeight + 5, but falling back needs delta
        // below headHeight, so the state does not flicker at the edge. With headHeight 100 it
        // enters release at 105, which is a 292 px drag, and leaves below 100.
        if (state != ListState.REFRESHING && pulling){
          if (state == ListState.RELEASE_TO_REFRESH) {
            // Keeps the list on its first row while the header is being pulled.
            setSelection(0);
            if ((delta < headHeight) && (delta > 0)) {
              setState(ListState.PULL_TO_REFRESH);
            } else if (delta <= 0)
              setState(ListState.INIT_STATE);
          }
          if (state == ListState.PULL_TO_REFRESH) {
            setSelection(0);
            if (delta >= headHeight + 5) {
              setState(ListState.RELEASE_TO_REFRESH);
            } else if (delta <= 0) {
              setState(ListState.INIT_STATE);
            }
          }
          if ((state == ListState.INIT_STATE) && (delta > 0)) {
            setState(ListState.PULL_TO_REFRESH);
          }
          // The header follows the finger only in the two pulling states. In INIT_STATE the
          // padding set by setState is kept.
          if ((state != ListState.PULL_TO_REFRESH) && (state != ListState.RELEASE_TO_REFRESH)) {
            break;
          }
          setHeaderOffset(delta);
        }
        break;
      default:
        break;
    }
  }

  public void setRefreshListener(RetryListener refreshListener){
    this.refreshListener = refreshListener;
  }

  public void setLoadMoreListener(OnActionListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  public void setItemClickListener(OnLayoutChangeCallback listener) {
    itemClickListener = listener;
  }

  /**
   * Requires the header, which exists only when initialize ran with the header enabled.
   */
  public void setHeaderText(String text){
    headView.setUpdateTimeKey(text);
  }

  public void setHeaderEnabled(boolean enabled){
    headerEnabled = enabled;
  }

  /**
   * Called after a page load completes. It rearms the load-more trigger, stores the flags, reads
   * network availability from the settings' enabled flag and picks the footer content. noMoreData
   * takes precedence over hasMore and keeps the trigger disarmed; with more data, the footer shows
   * loading when the network is on and the load-more prompt otherwise.
   */
  public void finishLoading(boolean loaded, boolean hasMore, boolean noMoreData) {
    canLoadMore = true;
    this.hasMore = hasMore;
    this.noMoreData = noMoreData;
    networkAvailable = SettingsObservable.getInstance().getSettings().getEnabled();

    // The footer is re-added if the list has none, so this method needs the footerBar built by
    // initialize.
    if (getFooterViewsCount() <= 0){
      addFooterView(footerBar, null, false);
    }
    if (noMoreData){
      footerBar.showNoMore();
      canLoadMore = false;
    } else {
      if (!hasMore) {
        try {
          footerBar.showAllLoaded();
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        if (!networkAvailable) {
          footerBar.showLoadMore();
        } else {
          footerBar.showLoading();
        }
        if (getFooterViewsCount() <= 0) {
          addFooterView(footerBar, null, false);
        }
      }
    }
  }

  /**
   * Enters REFRESHING without a touch; handleTouch then ignores pulls until stopRefresh.
   */
  public void startRefresh(){
    setState(ListState.REFRESHING);
  }

  public void setFooterEnabled(boolean enabled){
    footerEnabled = enabled;
  }

  /**
   * Ends a refresh. It stores the update time first if asked, clears pulling so the next touch can
   * arm a new pull, hides the header via INIT_STATE and scrolls back to the first row.
   */
  public void stopRefresh(boolean saveTime){
    if ((headView != null) && (saveTime)) {
      headView.saveUpdateTime();
    }
    pulling = false;
    setState(ListState.INIT_STATE);
    invalidateViews();
    setSelection(0);
  }

  /**
   * Changes the footer only when more data is expected. The stored flag also gates the trigger in
   * onScroll.
   */
  public void setNetworkAvailable(boolean available){
    networkAvailable = available;
    if (hasMore){
      if (available) {
        footerBar.showLoading();
      } else {
        footerBar.showLoadMore();
      }
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    // An IndexOutOfBoundsException while drawing children is swallowed instead of propagating.
    try
    {
      super.dispatchDraw(canvas);
    }
    catch (IndexOutOfBoundsException e)
    {
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      downX = event.getX();
      downY = event.getY();
    }
    else if (event.getAction() == MotionEvent.ACTION_UP){
      upX = event.getX();
      upY = event.getY();

      float absDeltaX = Math.abs(upX - downX);
      float absDeltaY = Math.abs(upY - downY);

      if (absDeltaX > swipeThreshold && absDeltaX > absDeltaY) {
        if (upX - downX > 0){
          if (swipeListener != null) {
            swipeListener.onConfirm();
          }
        } else {
          if (swipeListener != null) {
            swipeListener.onCancel();
          }
        }
      }
    }

    return super.dispatchTouchEvent(event);
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount){
    if ((footerEnabled) && (totalItemCount - firstVisibleItem - visibleItemCount == 0) && (totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) && (canLoadMore) && (hasMore) && (footerEnabled) && (networkAvailable)){
      if (loadMoreListener != null) {
        loadMoreListener.onAction();
      }
      canLoadMore = false;
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState){
  }

  @Override
  public boolean onTouchEvent(MotionEvent event){
    handleClick(event);
    if (headerEnabled) {
      handleTouch(event);
    }
    return super.onTouchEvent(event);
  }

  @Override
  public boolean onTrackballEvent(MotionEvent event){
    return true;
  }
}
