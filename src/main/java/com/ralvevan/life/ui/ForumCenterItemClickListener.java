/*
 * Starts the intent of the forum center menu item that was clicked.
 */
package com.ralvevan.life.ui;

import android.view.View;
import android.widget.AdapterView;

class ForumCenterItemClickListener implements AdapterView.OnItemClickListener {

    final MyForumCenterActivity activity;

    ForumCenterItemClickListener(MyForumCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The list position is used directly as the adapter index. A missing item, or an item with
        // no intent, leaves the click without effect.
        ForumCenterItem item = activity.menuAdapter.getItemAt(position);
        if (item != null && item.getIntent() != null) {
            activity.startActivity(item.getIntent());
        }
    }
}
