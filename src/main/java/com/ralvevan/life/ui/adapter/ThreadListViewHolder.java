/*
 * Holds the views of one thread row; ThreadListAdapter passes the holder itself as the avatar
 * request tag, and the adapter field points back to the adapter that created it.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ThreadListViewHolder {
    final ThreadListAdapter adapter;
    ImageView avatar;
    TextView subject;
    TextView authorLine;
    TextView statsLine;
    ImageView attachmentIcon;
    
    ThreadListViewHolder(ThreadListAdapter adapter) {
        this.adapter = adapter;
    }
}
