/*
 * Shows a list of image Uris full screen, starting at an index taken from the intent, and returns
 * the possibly shortened list as the activity result. SliderLayout holds one placeholder page per
 * Uri. showImage decodes the real bitmap into a page on demand and keeps it in a map keyed by Uri.
 * A Gallery strip uses an adapter over the same list. The listener and handler classes receive
 * this activity and call back into showImage, removeImage and updateCounter.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;

import com.ralvevan.life.R;
import com.ralvevan.life.ui.view.MatrixImageView;
import com.ralvevan.life.ui.view.SliderLayout;
import com.ralvevan.life.ui.view.WindowNavigationView;
import com.ralvevan.life.utils.BitmapUtils;
import com.ralvevan.life.utils.ResourceBitmapCache;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryImageActivity extends BaseActivity {
	/**
	 * Index of the shown image, read from the "position" extra with a default of 0.
	 */
	int position;
	ArrayList<Uri> uris;
	/**
	 * Bitmaps that have already been decoded, so a page that is shown again reuses its bitmap
	 * instead of decoding it again. The map is cleared in onDestroy.
	 */
	HashMap<Uri, Bitmap> bitmapCache;

	private Gallery gallery;
	private SliderLayout sliderLayout;

	Handler sliderHandler = new GalleryImageToggleHandler(this);
	View.OnTouchListener touchListener = new GalleryImageTouchListener(this);

	GalleryImageAdapter adapter;

	private void bindViews() {
		gallery = (Gallery) findViewById(R.id.gallery);
		sliderLayout = (SliderLayout) findViewById(R.id.bottomSliderLayout);
		navigationView = (WindowNavigationView) findViewById(R.id.navigationView2);
		navigationView.showHiddenBar();
		navigationView.setReportText("移除");
		sliderLayout.setHandler(sliderHandler);
	}

	/**
	 * The slider must already contain a page for this index, since its FrameLayout child and that
	 * child's first MatrixImageView are cast directly. The first visit decodes through
	 * BitmapUtils.loadBitmap with 1024 as its size argument, and later visits take the bitmap from
	 * the map. When uris is null nothing happens.
	 */
	void showImage(int position) {
		if (uris != null) {
			updateCounter(position);
			FrameLayout frameLayout = (FrameLayout) sliderLayout.getChildAt(position);
			MatrixImageView imageView = (MatrixImageView) frameLayout.getChildAt(0);

			if (bitmapCache.get(uris.get(position)) == null) {
				Uri uri = uris.get(position);
				Bitmap bitmap = BitmapUtils.loadBitmap(getContentResolver(), uri, 1024);
				imageView.setImageBitmap(bitmap);
				bitmapCache.put(uris.get(position), bitmap);
			} else {
				imageView.setImageBitmap(bitmapCache.get(uris.get(position)));
			}
			sliderLayout.setCurrentPage(position);
		}
	}

	private void bindListeners() {
		navigationView.setNavigationListener(this);
		sliderLayout.setPageChangeListener(new GalleryImagePageListener(this));
		navigationView.setReportClickListener(new GalleryImageClickListener(this));
		gallery.setOnItemSelectedListener(new GalleryImageItemSelectedListener(this));
	}

	/**
	 * With one Uri left, it is removed and the screen closes, so the caller receives an empty
	 * list. Otherwise the entry at the field position is removed, and position steps back if it
	 * now equals the size. For example, with 3 Uris at position 2, 2 remain and position becomes
	 * 1. The counter uses currentItem.
	 */
	final void removeImage(final int currentItem) {
		if (uris != null) {
			if (uris.size() == 1) {
				uris.remove(position);
				closeActivity();
			} else {
				uris.remove(position);
				if (position == uris.size()) {
					position--;
				}
				adapter.notifyDataSetChanged();
				updateCounter(currentItem);
			}
		}
	}

	private void setupAdapter() {
		adapter = new GalleryImageAdapter(this, this, uris);
		gallery.setAdapter(adapter);
		gallery.setSelection(position);
	}

	final void updateCounter(int position) {
		if (uris != null) {
			// The counter is 1-based, e.g. index 0 of 5 images shows "1 / 5".
			String text = String.format("%1$d / %2$d", position + 1, uris.size());
			navigationView.setTitle(text);
		}
	}

	/**
	 * Builds one placeholder page per Uri, tagged with its index. showImage later replaces the
	 * play bitmap with the decoded image.
	 */
	private void addPageViews() {
		sliderLayout.removeAllViews(); // 移除所有的View
		if (uris != null) {
			for (int index = 0; index < uris.size(); index++) {
				View view = LayoutInflater.from(this).inflate(R.layout.play_video, null, false);
				view.setTag(index);
				MatrixImageView imageView = (MatrixImageView) view.findViewById(R.id.ImageView_playBg);
				imageView.setImageBitmap(ResourceBitmapCache.getPlayBitmap());
				sliderLayout.addView(view);
			}
		}
	}

	@Override
	public void closeActivity() {
		Intent data = new Intent();
		data.putParcelableArrayListExtra("uris", uris);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_activity);
		// Without an intent, uris and bitmapCache stay null. showImage returns early when uris is
		// null, so the null map is never read.
		if (getIntent() != null) {
			uris = getIntent().getParcelableArrayListExtra("uris");
			position = getIntent().getIntExtra("position", 0);
			bitmapCache = new HashMap<Uri, Bitmap>();
		}

		// Pages must exist before showImage looks up the child at position, and the adapter is set
		// last so its selection matches position.
		bindViews();
		bindListeners();
		addPageViews();
		showImage(position);
		setupAdapter();
	}

	@Override
	protected void onDestroy() {
		if (bitmapCache != null) {
			bitmapCache.clear();
		}
		super.onDestroy();
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through closeActivity so that the result is set, and the event still
		// reaches super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			closeActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

}
