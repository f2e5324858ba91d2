/*
 * Starts login through the parent HomeBaoLiaoActivity after putting the list's refresh layout into
 * state 4. With any other parent, the click does nothing.
 */
package com.ralvevan.life.ui;

import android.view.View;

class ParentTabClickListener implements View.OnClickListener {

    final MyBaoLiaoListActivity activity;

    ParentTabClickListener(MyBaoLiaoListActivity activity) {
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
