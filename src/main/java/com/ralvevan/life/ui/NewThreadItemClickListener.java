/*
 * Handles taps on the attachment grid of the new-thread screen. It hides the keyboard first, then
 * the tapped slot decides the action: an attached image launches the gallery activity, and
 * anything else shows the picker popup anchored to the bottom centre of the window.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.ralvevan.life.model.pojo.MediaItem;
import com.ralvevan.life.system.Application;

import java.util.ArrayList;

/**
 * Opens the gallery for an image that is already attached, otherwise shows the picker.
 */
class NewThreadItemClickListener implements AdapterView.OnItemClickListener {
	final NewThreadActivity activity;

	NewThreadItemClickListener(NewThreadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Application.getInstance().hideKeyboard(activity.messageEdit.getWindowToken());
		MediaItem item = activity.imageAdapter.getMediaItem(position);
		// A slot counts as attached only when its item exists and has a thumbnail, so a null item
		// takes the picker branch.
		if (item != null && item.getThumbnail() != null) {
			Intent in = new Intent(activity, GalleryImageActivity.class);
			ArrayList<Uri> uris = new ArrayList<Uri>();
			// The position extra is the adapter position, not an index into this filtered list;
			// the two match only while every earlier entry has both a thumbnail and a URI.
			for (MediaItem entry : activity.imageAdapter.getItems()) {
				if (entry.getThumbnail() != null && entry.getUri() != null) {
					uris.add(entry.getUri());
				}
			}
			in.putExtra("position", position);
			in.putParcelableArrayListExtra("uris", uris);
			// Request code 100 identifies the gallery's result when it comes back to the activity.
			activity.startActivityForResult(in, 100);
		} else {
			// The picker is told which slot it fills before it is shown.
			activity.pickerDialog.setPosition(position);
			activity.pickerDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity
					.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
}
