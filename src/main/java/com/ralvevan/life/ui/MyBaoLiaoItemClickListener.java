/*
 * Opens ContentInfoActivity for a tapped entry of the MyBaoLiao list. It passes along the content
 * id, the activity's channel and the item's images.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvevan.life.model.pojo.ContentListItem;

class MyBaoLiaoItemClickListener implements AdapterView.OnItemClickListener {

    final MyBaoLiaoListActivity activity;

    MyBaoLiaoItemClickListener(MyBaoLiaoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index;
        // The list has one leading row, or two when headView exists. With headView set, position 2
        // maps to adapter item 0; without it, position 1 does.
        if (activity.headView == null) {
            index = position - 1;
        } else {
            index = position - 2;
        }
        ContentListItem item = (ContentListItem) activity.adapter.getItem(index);
        if (item != null) {
            Intent intent = new Intent(activity, ContentInfoActivity.class);
            intent.putExtra("contentId",
                    item.getContent_id());
            intent.putExtra("com.tencent_news_detail_chlid", activity.channel);
            intent.putExtra("images",
                    item.getImages());
            activity.startActivity(intent);
        }
    }
}
