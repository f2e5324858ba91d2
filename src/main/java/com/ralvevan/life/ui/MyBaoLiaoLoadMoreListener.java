/*
 * Requests the next page by incrementing the activity's page before fetchList. For example, page 3
 * becomes 4 and that page is fetched.
 */
package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.OnActionListener;

class MyBaoLiaoLoadMoreListener implements OnActionListener {

    final MyBaoLiaoListActivity activity;

    MyBaoLiaoLoadMoreListener(MyBaoLiaoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.page += 1;
        activity.fetchList();
    }
}
