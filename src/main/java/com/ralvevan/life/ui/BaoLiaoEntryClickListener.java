/*
 * Routes a tap on the report entry: with no stored user info it starts LoginActivity for a result,
 * and otherwise it opens NewBaoliaoActivity directly.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.view.View;

import com.ralvevan.life.session.UserInfoDao;

/**
 * 报料的入口监听
 */
class BaoLiaoEntryClickListener implements View.OnClickListener {

    final ContentInfoActivity activity;

    BaoLiaoEntryClickListener(ContentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (UserInfoDao.getInstance().getUserInfo() == null) {
            //没有登录，请先登录
            Intent intent = new Intent();
            intent.setClass(activity, LoginActivity.class);
            intent.putExtra("com.tencent.news.login_from", 2);
            // Request code 101 identifies this login when ContentInfoActivity receives the result
            // in onActivityResult.
            activity.startActivityForResult(intent, 101);
        } else {
            Intent intent = new Intent(activity, NewBaoliaoActivity.class);
            activity.startActivity(intent);
        }
    }
}
