/*
 * Builds Comment objects from a Parcel, and Comment arrays of a given size, for Android's
 * Parcelable mechanism; the untyped creator methods delegate to the typed ones.
 */
package com.ralvevan.life.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

class CommentParcelCreator implements Parcelable.Creator {
	public Comment createComment(Parcel source) {
		return new Comment(source);
	}

	public Comment[] createCommentArray(int size) {
		return new Comment[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createComment(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createCommentArray(size);
	}
}
