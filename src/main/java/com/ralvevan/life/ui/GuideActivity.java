/*
 * Runs a two-page onboarding pager with dot indicators and leaves for MainActivity through
 * gotoMain. A click on the last page or a leftward swipe while the last page is shown triggers
 * gotoMain. An optional "GuidFrom" intent extra decides isFirstLaunch and whether saved statistics
 * files are sent.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvevan.life.R;
import com.ralvevan.life.preference.UpdateVersionPrefs;
import com.ralvevan.life.system.statistics.StatisticsManager;
import com.ralvevan.life.utils.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity
{

	/**
	 * Pages inflated in onCreate. The last page gets the start click listener, and its index is
	 * the condition for swiping out.
	 */
	List<View> pageViews;
	private LayoutInflater inflater;
	LinearLayout indicatorLayout;
	private ViewPager viewPager;
	private GuidePagerAdapter pagerAdapter;

	boolean isFirstLaunch = false;
	/**
	 * Compared with the last page index in dispatchTouchEvent. It is not changed in this class.
	 */
	int currentPage = 0;

	private void bindListeners()
	{
		// pageViews must already be filled, since the last element is read here.
		pageViews.get(pageViews.size() - 1).setOnClickListener(new GuideStartClickListener(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	private void buildIndicators(LinearLayout layout, PagerAdapter adapter)
	{
		layout.removeAllViews();
		// No dots are added for an adapter with zero or one page. The first dot starts selected.
		if (adapter != null && adapter.getCount() > 1)
		{
			for (int i = 0; i < adapter.getCount(); i++)
			{
				LinearLayout indicator = (LinearLayout) inflater.inflate(R.layout.indicator_view, null);
				View indicatorImage = indicator.findViewById(R.id.indicatorImage);
				if (i == 0)
				{
					indicatorImage.setSelected(true);
				}
				layout.addView(indicator);
			}
		}
	}

	/**
	 * Saves the current version code in UpdateVersionPrefs, opens MainActivity with CLEAR_TOP,
	 * finishes the guide and applies a fade transition.
	 */
	final void gotoMain()
	{
		Intent intent = new Intent();
		intent.setClass(GuideActivity.this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		UpdateVersionPrefs.setVersionCode(DeviceInfo.getVersionCode());
		startActivity(intent);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.hold);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// The down point is stored, and on release the offset is tested: it must point left,
		// exceed 100dp and be more horizontal than vertical, on the last page. For example, x from
		// 600 to 200 with dy 50 gives -400 and passes if 100dp is below 400px. Super always
		// receives the event.
		final float xDistance, yDistance;
		final float x = event.getX();
		final float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			downX2 = x;
			downY2 = y;
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			upX2 = x;
			upY2 = y;
			xDistance = upX2 - downX2;
			yDistance = upY2 - downY2;
			if (xDistance < 0 && Math.abs(xDistance) > DeviceInfo.dpToPx(100) && Math.abs(xDistance) > Math.abs(yDistance)
					&& currentPage == pageViews.size() - 1)
			{
				gotoMain();
			}
		}
		return super.dispatchTouchEvent(event);
	}

	private float downX2;

	private float downY2;

	private float upX2;

	private float upY2;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		inflater = LayoutInflater.from(this);

		Intent intent = this.getIntent();
		// A "GuidFrom" of "SplashActivity" keeps isFirstLaunch false and sends saved statistics
		// files. Any other value also leaves it false, and only a missing extra sets it true.
		if (intent != null && intent.hasExtra("GuidFrom"))
		{
			if (intent.getStringExtra("GuidFrom").equals("SplashActivity"))
			{
				isFirstLaunch = false;
				StatisticsManager.getInstance().sendSavedFiles();
			}
		}
		else
		{
			isFirstLaunch = true;
		}

		pageViews = new ArrayList<View>();
		pageViews.add(inflater.inflate(R.layout.guide_one, null));
		pageViews.add(inflater.inflate(R.layout.guide_two, null));

		pagerAdapter = new GuidePagerAdapter(this);
		viewPager = (ViewPager) findViewById(R.id.viewPagerGuid);
		viewPager.setAdapter(pagerAdapter);
		indicatorLayout = (LinearLayout) findViewById(R.id.IndicatorLayout);
		// Indicators are built after the adapter exists, because their count comes from
		// adapter.getCount().
		buildIndicators(indicatorLayout, pagerAdapter);
		bindListeners();
	}

}
