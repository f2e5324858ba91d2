/*
 * Holds the view references of one post row; the late-result check uses the avatar view's own tag,
 * not a field of this holder.
 */
package com.ralvevan.life.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevan.life.ui.view.ForumWebView;

class PostViewHolder {
    final PostListAdapter adapter;
    
    ImageView avatar;
    TextView author;
    TextView dateLine;
    TextView floorLabel;
    ImageView attachmentIcon;
    ForumWebView content;

    PostViewHolder(PostListAdapter adapter) {
        this.adapter = adapter;
    }
}
