/*
 * Pairs a bitmap and its path with a load flag that starts unset, is set by markLoaded and is
 * cleared by reset.
 */
package com.ralvevan.life.model.pojo;

import android.graphics.Bitmap;

public class BitmapHolder {
	/**
	 * -1 means not loaded and 1 means loaded; reset clears only this flag, not the bitmap or path.
	 */
	private int state = -1;
	private Bitmap bitmap = null;
	private String path;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getPath() {
		return path;
	}

	public void markLoaded() {
		state = 1;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isLoaded() {
		return state == 1;
	}

	public void reset() {
		state = -1;
	}
}
