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

/**
 * The ad row inside the comment list. It stays GONE until showAd is called; the first call fetches
 * the comment ad, and the ad is shown once it has arrived with a picture.
 */
public class CommentAdView extends LinearLayout implements ImageLoadListener,
		HttpTaskListener {

	private ImageView adImage;

	ContentADItem adItem;

	Context context;

	/**
	 * Set while the comment ad request is in flight; onFinish clears it, so a showAd after an
	 * empty or failed reply asks again.
	 */
	private boolean requested;

	/**
	 * onUpdate signals through this handler instead of changing the view directly.
	 */
	Handler handler = new CommentAdHandler(this);

	public CommentAdView(Context context) {
		super(context);
		this.context = context;
		initView(context);
		setListeners();
	}

	public CommentAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView(context);
		setListeners();
	}

	private void initView(Context context) {
		// Stays GONE until showAd finds an ad with a picture.
		setVisibility(View.GONE);
		View baseView = LayoutInflater.from(context).inflate(
				R.layout.activity_life_content_ad, null);
		adImage = (ImageView) baseView.findViewById(R.id.iv_content_shape);
		addView(baseView);
	}

	private void setListeners() {
		setOnClickListener(new CommentAdClickListener(this));
	}

	private void loadImage(String url) {
		TaggedHttpRequest request = new TaggedHttpRequest();
		request.setGzip(false);
		// The url is also the request tag.
		request.setTag(url);
		request.setUrl(url);
		BitmapHolder holder = ImageLoader.getSmallImage(request, this);
		// A cached bitmap is shown at once; otherwise it comes later through onImageBitmap.
		if (holder.isLoaded() && holder.getBitmap() != null) {
			adImage.setImageBitmap(holder.getBitmap());
		}
	}

	/**
	 * Shows the loaded ad, or requests it once when none has been loaded yet.
	 */
	public void showAd() {
		// Until an ad has arrived, a call only starts the request (at most one at a time) and
		// returns.
		if (adItem == null) {
			if (!requested) {
				requested = true;
				ImageLoader.downloadData(RequestFactory.getInstance()
						.getCommentAd(), this);
			}
			return;
		}
		// An ad without a picture keeps the view hidden.
		if (TextUtils.isEmpty(adItem.getPic())) {
			return;
		}
		setVisibility(View.VISIBLE);
		loadImage(adItem.getPic());
	}

	@Override
	public void onImageLoaded(ImageType type, Object data, int statusCode) {
		// not used.
	}

	@Override
	public void onImageBitmap(ImageType type, Object data, Bitmap bitmap,
			String url) {
		// Another image type or a null bitmap leaves the current picture in place.
		if (type == ImageType.SMALL_IMAGE && bitmap != null) {
			adImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onCancelled(HttpTag tag) {
	}

	@Override
	public void onFinish(HttpTag tag, HttpCode resultCode, String ex) {
		// A failed request may be tried again by the next showAd.
		if (tag == HttpTag.CQLIFE_COMMENT_AD) {
			requested = false;
		}
	}

	@Override
	public void onUpdate(HttpTag tag, Object data) {
		if (tag == HttpTag.CQLIFE_COMMENT_AD) {
			ContentAD dataAd = (ContentAD) data;
			// Only the first ad in the list is kept.
			if (dataAd != null && dataAd.getData() != null
					&& dataAd.getData().size() > 0) {
				adItem = dataAd.getData().get(0);
				// adItem is set before the message is sent, so the handler already sees the new
				// ad.
				handler.sendEmptyMessage(0);
			}
		}
	}
}
