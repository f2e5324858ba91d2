/*
 * Links page turns in the image detail pager to orientation, the toolbars and closing the screen.
 * Selecting a page records it and allows any orientation. An image page has its zoom reset, while
 * a non-image page forces portrait and shows the toolbars. The last scroll offset and a settled
 * flag carried across callbacks let the idle state spot an overscroll. An overscroll on the first
 * page closes the screen, and one on the last page in landscape shows a warning toast.
 */
package com.ralvevan.life.ui;

import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvevan.life.R;
import com.ralvevan.life.ui.view.MatrixImageView;
import com.ralvevan.life.ui.view.ToastHelper;

/**
 * 用于详情页面翻页的监听器
 */
class ImageDetailPageChangeListener implements ViewPager.OnPageChangeListener {
	
    final ImageDetailActivity activity;

	private float pageOffset;
    private boolean settled;

    ImageDetailPageChangeListener(ImageDetailActivity activity) {
        this.activity = activity;

        this.pageOffset = -1;
        this.settled = true;
    }

	@Override
	public void onPageSelected(int position) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        // Clearing settled makes the idle event that ends this page change skip both checks. Only
        // a later idle with no new selection can trigger them.
        settled = false;
		activity.currentPage = position;
		activity.showPage(position);
		
		View pageView = activity.pagerAdapter.getItemView(position);
		
        // Pages that are not FrameLayouts get only the selection handling above.
        if (pageView == null || !FrameLayout.class.isInstance(pageView)) {
            return;
        }

        MatrixImageView imageView = (MatrixImageView) pageView.findViewById(R.id.article_image);

        if (imageView != null) {
            imageView.resetMatrix();

            if (activity.controlsLocked) {
                activity.hideAllBars();
            } else if (activity.navigationView.isShown()){
                activity.infoPanel.setVisibility(View.VISIBLE);
            }
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            activity.infoPanel.setVisibility(View.GONE);
            activity.showToolbars();
        }
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
        this.pageOffset = arg1;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
        switch (arg0) {
            case ViewPager.SCROLL_STATE_IDLE:
            	//仅当停留在第一页且没有偏移时关闭页面
                if (settled && activity.currentPage == 0 && pageOffset == 0) {
                    activity.closeActivity();
                }

                if (!activity.portrait && settled && pageOffset == 0
                        && activity.currentPage == activity.pagerAdapter.getCount() - 1) {
                    ToastHelper.getInstance().showWarning("最后一页");
                }

                settled = true;
                break;
        }
	}

}
