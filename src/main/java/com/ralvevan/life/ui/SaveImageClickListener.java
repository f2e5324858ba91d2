package com.ralvevan.life.ui;

import android.view.View;

import com.ralvevan.life.ui.view.ToastHelper;
import com.ralvevan.life.utils.BitmapUtils;
import com.ralvevan.life.utils.CachePaths;

/**
 * 点击保存图片
 */
class SaveImageClickListener implements View.OnClickListener {

    final ViewImageActivity activity;

    SaveImageClickListener(ViewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The image URL is picked by the index kept in currentIndex, while the pixels come from the
        // slider's current bitmap; both must point at the same page.
        String path = CachePaths.downloadImagePath(activity.imageUrls.get(activity.currentIndex));
        // 90 is passed as the quality argument; the result only chooses which toast is shown.
        boolean isDownload = BitmapUtils.saveBitmap(activity.slider.getCurrentBitmap(), path, 90);
        if (isDownload) {
            ToastHelper.getInstance().showInfo("已下载到相册");
        } else {
            ToastHelper.getInstance().showError("下载失败");
        }
    }
}
