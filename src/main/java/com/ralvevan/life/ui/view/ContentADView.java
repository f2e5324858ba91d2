/*
 * Shows a single advertisement image and stays hidden until an ad arrives. refresh requests the ad
 * list, and onUpdate keeps the first item and sends message 0 to handler. showAdDelayed then waits
 * 300 ms, makes the view visible and loads the item's picture. A picture the loader already holds
 * is shown at once; otherwise onImageBitmap shows it when the small-image download finishes.
 */
package com.ralvevan.life.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvevan.life.R;
import com.ralvevan.life.command.HttpTagDispatch.HttpTag;
import com.ralvevan.life.command.HttpTaskListener;
import com.ralvevan.life.command.ImageLoadListener;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.ContentAD;
import com.ralvevan.life.model.pojo.ContentADItem;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.task.ImageLoader;
import com.ralvevan.life.utils.ResourceBitmapCache;

public class ContentADView extends LinearLayout implements ImageLoadListener,
		HttpTaskListener {

	private ImageView adImage;

	ContentADItem adItem;

	Context context;

	public ContentADView(Context context) {
		super(context);
		this.context = context;
		initView(context);
		setListeners();
	}

	public ContentADView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
		setListeners();
	}

	Handler handler = new ContentAdHandler(this);

	private void initView(Context context) {
		// Hidden from the start, so nothing takes space before an ad has a picture to show.
		setVisibility(View.GONE);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent and then added with addView, so the layout's root becomes this
		// view's child.
		View baseView = inflater.inflate(R.layout.activity_life_content_ad,
				null);
		adImage = (ImageView) baseView.findViewById(R.id.iv_content_shape);
		addView(baseView);
	}

	private void showBitmap(Bitmap bitmap) {
		if (bitmap != null) {
			adImage.setImageBitmap(bitmap);
		} else {
			// A null bitmap shows the shared refresh bitmap in its place.
			adImage.setImageBitmap(ResourceBitmapCache.getRefreshBitmap());
		}
	}

	private void bindItem(ContentADItem item) {
	}

	private void loadImage(String url) {
		if (!TextUtils.isEmpty(url)) {

			TaggedHttpRequest request = new TaggedHttpRequest();
			request.setGzip(false);
			// The URL also serves as the request tag, which ties the returned bitmap to this
			// request.
			request.setTag(url);
			request.setUrl(url);
			BitmapHolder holder = ImageLoader.getSmallImage(
					request, this);
			// getSmallImage returns a holder at once; only a holder that is already loaded and has
			// a bitmap is shown here, and any other result arrives later through onImageBitmap.
			if (holder.isLoaded() && holder.getBitmap() != null) {
				showBitmap(holder.getBitmap());
			}
		}
	}
	
	private void setListeners() {
		setOnClickListener(new ContentAdClickListener(this));
	}

	final void showAdDelayed() {
		// Without an item, or with an empty picture URL, nothing is scheduled and the view stays
		// as it is.
		if (adItem == null || TextUtils.isEmpty(adItem.getPic())) {
			return;
		}
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// adItem is read when the runnable runs, so a newer ad received in the meantime is
				// the one shown.
				setVisibility(View.VISIBLE);
				loadImage(adItem.getPic());
				bindItem(adItem);
			}
		}, 300);

	}

	private void requestAd() {
		ImageLoader.downloadData(
				RequestFactory.getInstance().getContentAd(), this);
	}

	public void refresh() {
		// 加载广告
		requestAd();
	}

	@Override
	public void onImageLoaded(ImageType type, Object data, int statusCode) {
		// not used.
	}

	@Override
	public void onImageBitmap(ImageType type, Object data, Bitmap bitmap,
			String url) {
		switch (type) {
		case SMALL_IMAGE:
			// Null bitmaps are ignored here, so the current image stays in place.
			if (bitmap != null) {
				showBitmap(bitmap);
			}
			break;
		}
	}

	@Override
	public void onCancelled(HttpTag tag) {
		// don't cares
	}

	@Override
	public void onFinish(HttpTag tag, HttpCode resultCode, String ex) {
		// don't cares
	}

	@Override
	public void onUpdate(HttpTag tag, Object data) {
		if (tag == HttpTag.CQLIFE_CONTENT_AD) {
			ContentAD dataAd = (ContentAD) data;
			// A missing or empty ad list leaves adItem and the view unchanged.
			if (dataAd != null && dataAd.getData() != null
					&& dataAd.getData().size() > 0) {
				adItem = dataAd.getData().get(0);
				handler.sendEmptyMessage(0);
			}
		}
	}

}
