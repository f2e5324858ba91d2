/*
 * A container that inflates a layout holding a PullRefreshListView and four status layouts (empty,
 * error, loading, no network) and shows one of them at a time. The constructor reads three boolean
 * style attributes. initViews passes the header and footer flags to the list before calling its
 * initialize. setCurrentState switches visibility and stores the code that getCurrentState
 * returns, and click listeners for the error and no-network layouts are forwarded to those views.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ralvevan.life.R;

public class PullToRefreshFrameLayout extends FrameLayout {

  private Context context;
  private boolean headerEnabled;
  private boolean footerEnabled;
  private boolean showDivider;

  private PullRefreshListView listView;
  private RelativeLayout emptyLayout;
  private RelativeLayout errorLayout;
  private RelativeLayout loadingLayout;
  private RelativeLayout noNetworkLayout;

  private int currentState;

  public PullToRefreshFrameLayout(Context context) {
    this(context, null);
  }

  public PullToRefreshFrameLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Both shorter constructors chain here. Attributes are read by styleable index 0, 2 and 5, each
   * defaulting to false, and the TypedArray is recycled before the views are built.
   */
  public PullToRefreshFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshFrameLayout);
    headerEnabled = a.getBoolean(0, false);
    footerEnabled = a.getBoolean(2, false);
    showDivider = a.getBoolean(5, false);    
    a.recycle();
    initViews();
  }

  /**
   * The list's flags must be set before initialize, which builds the header and footer from them.
   * Without showDivider, both the divider drawable and its height are cleared.
   */
  private void initViews() {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.pull_to_refresh_framelayout, this, true);

    listView = (PullRefreshListView) findViewById(R.id.pull_refresh_listview);
    listView.setHeaderEnabled(headerEnabled);
    listView.setFooterEnabled(footerEnabled);
    if (!showDivider) {
      listView.setDivider(null);
      listView.setDividerHeight(0);
    }
    listView.initialize();

    emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
    errorLayout = (RelativeLayout) findViewById(R.id.error_layout);
    loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
    noNetworkLayout = (RelativeLayout) findViewById(R.id.no_network_layout);
  }


  /**
   * Returns the code last passed to setCurrentState, or 0 if it was never called.
   */
  public int getCurrentState() {
    return this.currentState;
  }

  public PullRefreshListView getListView() {
    return this.listView;
  }

  /**
   * Each state shows exactly one child and hides the other four: 0 list, 1 empty, 2 error, 3
   * loading, 4 no network.
   */
  public void setCurrentState(int status) {
    // A code outside 0 to 4 leaves every visibility unchanged but is still stored as the current
    // state.
    switch (status) {
      case 0:
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        break;
      case 3:
        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        break;
      case 2:
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        break;
      case 1:
        emptyLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        break;
      case 4:
        noNetworkLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        break;
    }
    this.currentState = status;
  }

  public void setErrorClickListener(OnClickListener onClickListener) {
    // Taps anywhere on the error layout reach this listener.
    errorLayout.setOnClickListener(onClickListener);
  }

  public void setNoNetworkClickListener(OnClickListener onClickListener) {
    noNetworkLayout.setOnClickListener(onClickListener);
  }

}
