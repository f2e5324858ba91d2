/*
 * A banner header that wraps a ChildViewPager and a row of page indicators. Each constructor
 * inflates the layout and attaches a SliderPageListener. setAdapter then enables looping for more
 * than one page, builds one indicator per real page, can append copies of the first two pages,
 * hands the adapter to the pager and starts on the middle item. setInfiniteLoop must be called
 * before setAdapter for the copying to take effect.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvevan.life.R;
import com.ralvevan.life.ui.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SliderHeaderView extends RelativeLayout {

  private ChildViewPager viewPager;
  BannerAdapter adapter;
  private LayoutInflater inflater;
  private boolean infiniteLoop;
  LinearLayout indicatorLayout;

  public SliderHeaderView(Context context) {
    super(context);
    initView(context);
    addPageListener();
  }    

  public SliderHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
    addPageListener();
  }    

  public SliderHeaderView(Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
    initView(context);
    addPageListener();
  }

  private void addPageListener() {
    viewPager.addOnPageChangeListener(new SliderPageListener(this));
  }

  /**
   * Looping stays off until setAdapter sees more than one real page. One offscreen page is kept on
   * each side.
   */
  private void initView(Context context){
    inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.slider_headview, null);
    viewPager = ((ChildViewPager)view.findViewById(R.id.head_vpager));
    viewPager.setLoopEnabled(false);
    viewPager.setOffscreenPageLimit(1);
    indicatorLayout = ((LinearLayout)view.findViewById(R.id.indicators));
    addView(view);
  }

  private void buildIndicators() {
    indicatorLayout.removeAllViews();

    // No indicators are built for a missing adapter or a single page; otherwise the first
    // indicator starts selected.
    if ((adapter == null) || (adapter.getRealCount() <= 1)) {
      return;
    }      
    for (int i = 0; i < adapter.getRealCount(); i++) {
      LinearLayout indicatorItem = (LinearLayout)inflater.inflate(R.layout.slide_indicator, null);
      View indicator = indicatorItem.findViewById(R.id.indicator);
      if (i == 0) {
        indicator.setSelected(true);
      }
      indicatorLayout.addView(indicatorItem);
    }
  }
  
  /**
   * Only with infiniteLoop and exactly two real pages are both pages copied through
   * PullImageHeadView.copy and appended to the adapter. The casts require those pages to be
   * PullImageHeadView, and if copying fails nothing is added.
   */
  private void cloneHeadViews() {
    List<View> views = new ArrayList<View>();
    if (infiniteLoop){
      if (adapter.getRealCount() != 2) {
        return;
      }           
      try
      {    
        PullImageHeadView firstCopy = ((PullImageHeadView) adapter.getViewAt(0)).copy();
        PullImageHeadView secondCopy = ((PullImageHeadView) adapter.getViewAt(1)).copy();
        views.add(firstCopy);
        views.add(secondCopy);
        this.adapter.addViews(views);
      }
      catch (CloneNotSupportedException e){
        e.printStackTrace();
      }
    }
  }
  
  public void setAdapter(BannerAdapter bannerAdapter) {
    int i;
    adapter = bannerAdapter;
    if (adapter.getRealCount() > 1) {
      viewPager.setLoopEnabled(true);
    }
    buildIndicators();
    cloneHeadViews();
    viewPager.setAdapter(bannerAdapter);
    // Starting at getCount() / 2 leaves pages on both sides; a count of 4 starts at item 2.
    if (bannerAdapter.getRealCount() > 1){
      i = adapter.getCount() / 2;
      viewPager.setCurrentItem(i, false);      
      return;
    }
  }
  
  public void setInfiniteLoop(boolean infiniteLoop){
      this.infiniteLoop = infiniteLoop;
  }
  
}
