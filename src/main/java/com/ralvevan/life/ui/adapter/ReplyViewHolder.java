/*
 * Holds the content, time and nick text views of one reply row, so getView can reuse them.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.TextView;

class ReplyViewHolder {
    final ReplyListAdapter adapter;
    TextView content;
    TextView time;
    TextView nick;

    ReplyViewHolder(ReplyListAdapter adapter) {
        this.adapter = adapter;
    }
}
