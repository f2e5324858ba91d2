/*
 * Opens ContentInfoActivity for the tapped report, passing its content id, the list's channel and
 * its images.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvevan.life.model.pojo.ContentListItem;

/**
 * 报料列表的点击监听器
 */
class BaoLiaoItemClickListener implements AdapterView.OnItemClickListener {

    final BaoLiaoListActivity activity;

    BaoLiaoItemClickListener(BaoLiaoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header rows: one when headView is null, two otherwise, so position
        // 3 maps to adapter index 2 or 1.
        int actualPosition = activity.headView == null ? position - 1 : position - 2;
        ContentListItem item = (ContentListItem) activity.listAdapter.getItem(actualPosition);
        // A null item opens nothing.
        if (item != null) {
            Intent it = new Intent(activity, ContentInfoActivity.class);
            it.putExtra("contentId", item.getContent_id());
            it.putExtra("com.tencent_news_detail_chlid", activity.channel);
            it.putExtra("images", item.getImages());
            activity.startActivity(it);
        }
    }
}
