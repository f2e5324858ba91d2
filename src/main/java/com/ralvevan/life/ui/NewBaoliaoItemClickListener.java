/*
 * Handles taps on the NewBaoliaoActivity photo grid. A slot that already has a thumbnail opens
 * GalleryImageActivity over the chosen photos. An empty slot opens the photo picker popup for that
 * position.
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

class NewBaoliaoItemClickListener implements AdapterView.OnItemClickListener {

    final NewBaoliaoActivity activity;

    NewBaoliaoItemClickListener(NewBaoliaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The keyboard is hidden first so it does not cover the gallery or the picker.
        Application.getInstance().hideKeyboard(activity.contentEdit.getWindowToken());
        MediaItem item = activity.photoAdapter.getMediaItem(position);

        if (item != null && item.getThumbnail() != null) {
            Intent intent = new Intent(activity,
                    GalleryImageActivity.class);
            ArrayList<Uri> uris = new ArrayList<Uri>();
            // Only items with both a thumbnail and a URI go into the list handed to the gallery.
            for (MediaItem item2 : activity.photoAdapter.getItems()) {
                if (item2.getThumbnail() != null && item2.getUri() != null) {
                    uris.add(item2.getUri());
                }
            }
            intent.putExtra("position",
                    position);
            intent.putParcelableArrayListExtra(
                    "uris", uris);
            // Request code 100 tags this launch, so the activity's result callback can recognise
            // it.
            activity
                    .startActivityForResult(intent,
                            100);
        } else {
            // The picker records the tapped position and is anchored to the window's decor view at
            // the bottom center.
            activity.photoPickerDialog.setPosition(position);
            activity.photoPickerDialog.showAtLocation(activity.getWindow()
                    .getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
