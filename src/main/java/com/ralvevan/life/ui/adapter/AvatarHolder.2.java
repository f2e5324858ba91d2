package com.ralvevan.life.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Per-row view cache for SpecialReportAdapter; tid and authorId identify the row so late image
 * callbacks can find it.
 */
class AvatarHolder {
    final SpecialReportAdapter adapter;
    ImageView avatar;
    public TextView authorLine;
    ImageView attachmentIcon;
    ImageView thumbnail;
    TextView subject;
    TextView replyCount;
    String tid;
    String authorId;
    
    AvatarHolder(SpecialReportAdapter adapter) {
        this.adapter = adapter;
    }
}
