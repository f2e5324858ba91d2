/*
 * Bundles an image request with its image type and the listener for the load result; all three are
 * fixed at construction.
 */
package com.ralvevan.life.model.pojo;

import com.ralvevan.life.command.ImageLoadListener;
import com.ralvevan.life.command.TaggedHttpRequest;

public class ImageTask {
	private TaggedHttpRequest loader;
	private ImageLoadListener callback;
	private ImageType type;

	public ImageTask(ImageType type, TaggedHttpRequest loader,
			ImageLoadListener callback) {
		this.type = type;
		this.loader = loader;
		this.callback = callback;
	}

	public TaggedHttpRequest getLoader() {
		return loader;
	}

	public ImageLoadListener getCallback() {
		return callback;
	}

	public ImageType getType() {
		return type;
	}

	/**
	 * Tasks are equal when their requests' keys are equal, so two tasks for the same key match
	 * whatever their type or callback.
	 */
	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o instanceof ImageTask) {
			ImageTask it = (ImageTask) o;
			result = it.loader.getKey().equals(loader.getKey());
		}
		return result;
	}
}
