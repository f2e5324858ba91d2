/*
 * Supplies gallery pages for a list of image URIs and inflates a fresh item layout for each
 * position. Every page first shows the shared placeholder bitmap. Only the position the activity
 * marks as current gets its real bitmap. That bitmap comes from the activity's bitmap cache or, on
 * a miss, is decoded at a bounded size of 1024 and stored there for the selection listener to
 * reuse.
 */
package com.ralvevan.life.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.ralvevan.life.R;
import com.ralvevan.life.ui.view.MatrixImageView;
import com.ralvevan.life.utils.BitmapUtils;
import com.ralvevan.life.utils.ResourceBitmapCache;

import java.util.List;

/**
 * 用于图片浏览的adapter
 */
class GalleryImageAdapter extends BaseAdapter {

	final GalleryImageActivity activity;

	private Context context;

	private List<Uri> uris;

	public GalleryImageAdapter(GalleryImageActivity activity, Context c, List vUris) {
		this.activity = activity;
		this.context = c;
		this.uris = vUris;
	}

	public Uri getUri(int position){
		// A null list gives null for any position. With a list, an out-of-range position throws,
		// as List.get does.
		return uris != null ? uris.get(position) : null;
	}

	public int getCount() {
		return uris != null ? uris.size() : 0;
	}

	public Object getItem(int position) {
		return getUri(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View arg1, ViewGroup arg2) {
		// The recycled view passed in arg1 is ignored, so each call inflates a new layout.
		View imageLayout = LayoutInflater.from(context).inflate(R.layout.gallery_image_item, null, false);
		MatrixImageView imageView = (MatrixImageView) imageLayout.findViewById(R.id.image_view);
		imageView.setImageBitmap(ResourceBitmapCache.getPlayBitmap());

        Uri uri = getUri(position);
        if (position == this.activity.position) {
            Bitmap bitmap = activity.bitmapCache.get(uri);
            if (bitmap == null) {
                bitmap = BitmapUtils.loadScaledBitmap(this.activity.getContentResolver(), uri, 1024);

                activity.bitmapCache.put(uri, bitmap);
            }
            imageView.setImageBitmap(bitmap);
        }
		imageLayout.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
		return imageLayout;
	}
}
