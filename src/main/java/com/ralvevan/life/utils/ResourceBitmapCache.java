/*
 * Keeps one lazily decoded bitmap per drawable resource in static fields. Each getter decodes
 * through the application's resources when its field is empty or its bitmap was recycled. Callers
 * share the returned instances, so if one is recycled the next getter call decodes a fresh copy.
 */
package com.ralvevan.life.utils;

import android.graphics.Bitmap;

import com.ralvevan.life.R;
import com.ralvevan.life.system.Application;

public class ResourceBitmapCache {
	/**
	 * Each field stays null until its getter is first called.
	 */
	private static Bitmap placeholderBitmap = null;
	private static Bitmap loadingBitmap = null;
	private static Bitmap errorBitmap = null;
	private static Bitmap emptyBitmap = null;
	private static Bitmap playBitmap = null;
	private static Bitmap noticeBitmap = null;
	private static Bitmap refreshBitmap = null;
	private static Bitmap arrowBitmap = null;
	private static Bitmap avatarBitmap = null;
	private static Bitmap coverBitmap = null;
	
	
	public static Bitmap getPlaceholderBitmap() {
		// The isRecycled check is needed because the bitmap is shared, and a recycled bitmap
		// cannot be drawn.
		if (placeholderBitmap == null || placeholderBitmap.isRecycled()) {
			// If the decode gives null, the field stays null and the next call tries again.
			placeholderBitmap = BitmapUtils.decodeResource(Application.getInstance().getResources(), R.drawable.placeholder);
		}
		return placeholderBitmap;
	}
	
	public static Bitmap getLoadingBitmap() {
		if (loadingBitmap == null || loadingBitmap.isRecycled()) {
			loadingBitmap = BitmapUtils.decodeResource(Application.getInstance().getResources(), R.drawable.loading);
		}
		return loadingBitmap;
	}

	public static Bitmap getErrorBitmap() {
		if (errorBitmap == null || errorBitmap.isRecycled()) {
			errorBitmap = BitmapUtils.decodeResource(Application.getInstance().getResources(), R.drawable.error);
		}
		return errorBitmap;
	}

	public static Bitmap getPlayBitmap() {
		if (playBitmap == null || playBitmap.isRecycled()) {
			playBitmap = BitmapUtils.decodeResource(Application.getInstance().getResources(), R.drawable.play);
		}
		return playBitmap;
	}

	public static Bitmap getRefreshBitmap() {
		if (refreshBitmap == null || refreshBitmap.isRecycled()) {
			refreshBitmap = BitmapUtils.decodeResource(Application.getInstance().getResources(), R.drawable.refresh);
		}
		return refreshBitmap;
	}

	public static Bitmap getArrowBitmap() {
		if (arrowBitmap == null || arrowBitmap.isRecycled()) {
			arrowBitmap = BitmapUtils.decodeResource(Application.getInstance().getResources(), R.drawable.arrow);
		}
		return arrowBitmap;
	}

	public static Bitmap getAvatarBitmap() {
		if (avatarBitmap == null || avatarBitmap.isRecycled()) {
			avatarBitmap = BitmapUtils.decodeResource(Application.getInstance().getResources(), R.drawable.avatar);
		}
		return avatarBitmap;
	}
 
	public static Bitmap getCoverBitmap() {
		if (coverBitmap == null || coverBitmap.isRecycled()) {
			coverBitmap = BitmapUtils.decodeResource(Application.getInstance().getResources(), R.drawable.avatar);
		}
		return coverBitmap;
	}	
}
