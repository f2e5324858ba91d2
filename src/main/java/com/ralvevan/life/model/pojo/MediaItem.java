/*
 * Describes one media entry by its content Uri, thumbnail bitmap and list position; each is null
 * or zero until its setter runs.
 */
package com.ralvevan.life.model.pojo;

import android.graphics.Bitmap;
import android.net.Uri;

public class MediaItem {
	private Bitmap thumbnail;
	private Uri uri;
	private int position;

	public int getPosition() {
		return position;
	}

	public Bitmap getThumbnail() {
		return thumbnail;
	}

	public Uri getUri() {
		return uri;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setThumbnail(Bitmap thumbnail) {
		this.thumbnail = thumbnail;
	}

	public void setUri(Uri uri) {
		this.uri = uri;
	}
}
