/*
 * Shows the comment menu for a tapped row only past position 2, so rows 0 to 2 never open it.
 */
package com.ralvevan.life.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 评论点击监听
 */
class ThreadItemClickListener implements AdapterView.OnItemClickListener {

    final ViewThreadActivity activity;

    ThreadItemClickListener(ViewThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 2) {
            activity.showCommentMenu(view, position);
        }
    }
}
