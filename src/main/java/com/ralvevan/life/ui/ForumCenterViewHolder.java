/*
 * Caches the count and title text views of one forum center row, so the adapter can refill
 * recycled rows.
 */
package com.ralvevan.life.ui;

import android.widget.TextView;

class ForumCenterViewHolder {

    TextView countView;
    TextView titleView;

    final ForumCenterAdapter adapter;

    ForumCenterViewHolder(ForumCenterAdapter adapter) {
        this.adapter = adapter;
    }
}
