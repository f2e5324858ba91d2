/*
 * Pager adapter over the image detail page views that also lets the activity replace the list,
 * append a page or drop a trailing comment page. When a page is added to the pager and its image
 * view still shows the placeholder bitmap, the activity is asked to load that page's image. Images
 * therefore load as pages appear.
 */
package com.ralvevan.life.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevan.life.R;
import com.ralvevan.life.ui.view.MatrixImageView;
import com.ralvevan.life.utils.ResourceBitmapCache;

import java.util.List;

/**
 * 用于图片详情页的adapter
 */
class ImageDetailPagerAdapter extends PagerAdapter {
	
	final ImageDetailActivity activity;
	private List<View> views;

    // 构造方法，参数是我们的页卡
    public ImageDetailPagerAdapter(ImageDetailActivity activity, List views) {
    	this.activity = activity;
		this.views = views;
    }

    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    public View getItemView(int position) {
        // Returns null for a null list or for a position at or past the end; for example, position
        // 5 with 5 views gives null.
        return views != null && position <views.size() ? views.get(position) : null;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	View rtnView = null;
    	// Any exception here, such as a bad position or a null view reaching addView, is printed.
    	// The method then returns whatever view was found, possibly null.
    	try {
        rtnView = views.get(position);
        if (rtnView != null) {
    	final MatrixImageView imageView = (MatrixImageView) rtnView.findViewById(R.id.article_image);
	        if (imageView != null) {
	        	// 如果是正在加载的小图，图片加载
	            if (ResourceBitmapCache.getPlayBitmap().equals(imageView.getBitmap())) {
	            	activity.loadPageImage(position);
	            }
	        } 
        }
        container.addView(rtnView);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        return rtnView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            container.removeView((View) object);
        }
    }

    public void setViews(List<View> viewList) {
        this.views = viewList;
    }

    public void removeLastView() {
        if (views != null && views.size() > 0) {
            View view = views.get(views.size() - 1);
            // The last view is removed only if it contains a comment_entry child. A list without a
            // trailing comment page is left unchanged.
            if (view != null && view.findViewById(R.id.comment_entry) != null) {
                views.remove(views.size() - 1);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 在末尾增加view.
     */
    public void addView(View pageView) {
        if (views != null) {
            views.add(pageView);
            notifyDataSetChanged();
        }
    }
}
