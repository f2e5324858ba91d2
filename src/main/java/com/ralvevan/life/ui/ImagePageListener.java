package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.IndexChangeListener;

/**
 * 图片页改换监听器
 */
class ImagePageListener implements IndexChangeListener {

    final ViewImageActivity activity;

    ImagePageListener(ViewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int index) {
        // Store the index before showPage so anything reading currentIndex during the page change
        // sees the new value.
        activity.currentIndex = index;
        activity.showPage(index);
    }
}
