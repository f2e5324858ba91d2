/*
 * Holds the time and content TextViews of one reply row, so ReplyAdapter can rebind a reused row
 * without looking up its views again.
 */
package com.ralvevan.life.ui;

import android.widget.TextView;

/**
 * View holder
 */
class ReplyViewHolder {

    final FeedBackActivity activity;

    TextView timeView;
    TextView contentView;

    ReplyViewHolder(FeedBackActivity activity) {
        this.activity = activity;
    }

}
