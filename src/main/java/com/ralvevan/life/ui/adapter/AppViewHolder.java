/*
 * Holds a grid cell's icon and title views, plus the key string that image callbacks compare
 * against the request tag.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class AppViewHolder {
    final AppGridAdapter adapter;
    ImageView icon;
    TextView title;
    String url;

    AppViewHolder(AppGridAdapter adapter) {
        this.adapter = adapter;
    }
}
