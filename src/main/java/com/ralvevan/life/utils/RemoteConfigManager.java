package com.ralvevan.life.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.ralvevan.life.command.HttpTagDispatch;
import com.ralvevan.life.command.HttpTaskListener;
import com.ralvevan.life.command.ImageLoadListener;
import com.ralvevan.life.command.TaggedHttpRequest;
import com.ralvevan.life.http.HttpEngine.HttpCode;
import com.ralvevan.life.model.pojo.BitmapHolder;
import com.ralvevan.life.model.pojo.ImageType;
import com.ralvevan.life.model.pojo.SplashData;
import com.ralvevan.life.request.RequestFactory;
import com.ralvevan.life.task.ImageLoader;

/**
 * Fetches the launch ad at start-up. Its image is downloaded into the new splash directory; once
 * it is there, SplashDirectorySwapTask saves the splash data and swaps the new directory in, so
 * the next start shows it. A failed download throws the new directory away.
 */
public class RemoteConfigManager implements HttpTaskListener, ImageLoadListener {

	/**
	 * Created lazily in getInstance while holding the class lock.
	 */
	private static RemoteConfigManager instance = null;

	/** The launch ad of the last reply, saved once its image is in place. */
	SplashData splashData;

	private RemoteConfigManager() {
	}

	public static synchronized RemoteConfigManager getInstance() {
		if (instance == null) {
			instance = new RemoteConfigManager();
		}
		return instance;
	}

	public void initRemoteConfig() {
		// The reply comes back through onUpdate on this instance.
		ImageLoader.downloadData(RequestFactory.getInstance().getLaunchAd(), this);
	}

	@Override
	public void onCancelled(HttpTagDispatch.HttpTag tag) {
	}

	@Override
	public void onFinish(HttpTagDispatch.HttpTag tag, HttpCode rspCode, String rspMsg) {
	}

	@Override
	public void onUpdate(HttpTagDispatch.HttpTag tag, Object update) {
		// Only the launch-ad reply carrying SplashData is handled. Other tags and payloads are
		// ignored.
		if (tag != HttpTagDispatch.HttpTag.CQLIFE_LANUCH_AD || !(update instanceof SplashData)) {
			return;
		}
		SplashData data = (SplashData) update;
		// Any ret other than "0" leaves the current splash untouched.
		if (!"0".equals(data.getRet())) {
			return;
		}
		// This must be set before any swap task is posted, because the task saves this field.
		splashData = data;
		if (data.getPic() == null || TextUtils.isEmpty(data.getPic().getPic())) {
			// no launch ad any more: save that and drop the old splash image
			ImageLoader.postTask(new SplashDirectorySwapTask(this, true));
			return;
		}
		TaggedHttpRequest request = new TaggedHttpRequest();
		request.setGzip(false);
		request.setTag(data.getPic().getPic());
		request.setUrl(data.getPic().getPic());
		// If the image is already in place, the swap is posted right away. It does not wait for an
		// image callback.
		BitmapHolder holder = ImageLoader.getSplashImage(request, this);
		if (holder.isLoaded()) {
			ImageLoader.postTask(new SplashDirectorySwapTask(this, true));
		}
	}

	@Override
	public void onImageLoaded(ImageType imageType, Object nid, int imageIndex) {
		// This posts the discarding branch: the new splash directory is deleted and the splash
		// data is not saved.
		ImageLoader.postTask(new SplashDirectorySwapTask(this, false));
	}

	@Override
	public void onImageBitmap(ImageType imageType, Object nid, Bitmap bitmap, String redirectUrl) {
		// The image has arrived: save the data and swap the new directory in.
		ImageLoader.postTask(new SplashDirectorySwapTask(this, true));
	}
}
