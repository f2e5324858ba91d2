/*
 * Keeps the activity in step with the gallery selection. It records the new position, refreshes
 * the counter and fills the selected item's image view from the shared bitmap cache. On a cache
 * miss it decodes the image at a bounded size.
 */
package com.ralvevan.life.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.ralvevan.life.R;
import com.ralvevan.life.ui.view.MatrixImageView;
import com.ralvevan.life.utils.BitmapUtils;

/**
 * 用于更新图片
 */
class GalleryImageItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final GalleryImageActivity activity;
	
	GalleryImageItemSelectedListener(GalleryImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// 更新当前位置
		activity.position = position;

		activity.updateCounter(position);

		// 更新图片view
		MatrixImageView imageView = (MatrixImageView) view.findViewById(R.id.image_view);
		// The cache key comes from the adapter's URI list, while the decode reads activity.uris.
		// Both lists must hold the same URIs in the same order.
		if (activity.bitmapCache.get(activity.adapter.getUri(position)) == null) {
			Uri uri = activity.uris.get(position);
			Bitmap bitmap = BitmapUtils.loadScaledBitmap(activity.getContentResolver(), uri, 1024);
			imageView.setImageBitmap(bitmap);

			// 将图片加入队列
			activity.bitmapCache.put(activity.adapter.getUri(position), bitmap);
		} else {
			imageView.setImageBitmap(activity.bitmapCache.get(activity.adapter.getUri(position)));
		}
	
	}

	@Override

	public void onNothingSelected(AdapterView<?> parent) {

	}
}
