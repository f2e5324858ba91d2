/*
 * When the list sits inside HomeBaoLiaoActivity, a click sets the refresh layout to state 4 and
 * asks the parent to start login; otherwise nothing happens.
 */
package com.ralvevan.life.ui;

import android.view.View;

/**
 * 报料的Tab点击监听器
 */
class BaoLiaoTabClickListener implements View.OnClickListener {

    final BaoLiaoListActivity activity;

    BaoLiaoTabClickListener(BaoLiaoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.getParent() instanceof HomeBaoLiaoActivity) {
            activity.refreshLayout.setCurrentState(4);
            ((HomeBaoLiaoActivity) activity.getParent()).startLogin();
        }
    }
}
