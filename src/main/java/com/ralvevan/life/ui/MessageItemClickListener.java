/*
 * Opens a message's URL in WebActivity when a message list row is tapped. The URL is wrapped in an
 * App whose text is the fixed "my messages" title.
 */
package com.ralvevan.life.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ralvevan.life.model.pojo.App;
import com.ralvevan.life.model.pojo.Message;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final MessageFragment fragment;

    MessageItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of adapter items, so position 1 reads item 0.
        Message message = fragment.adapter.getItemAt(position - 1);
        // Rows whose message has no URL are ignored. The URL also serves as the App id.
        if (message != null
                && !TextUtils.isEmpty(message.getUrl())) {
            Intent intent = new Intent(fragment.getActivity(), WebActivity.class);
            App app = new App();
            app.setTxt("我的消息");
            app.setUrl(message.getUrl());
            app.setId(message.getUrl());
            intent.putExtra("com.tencent.news.applist.clicked_app", app);
            intent.putExtra("com.tencent_news_detail_chlid",
                    "news_cq_my_msg");
            fragment.startActivity(intent);
        }
    }
}
