package com.ralvevan.life.ui;

import android.os.Message;

import java.util.List;

import com.ralvevan.life.model.pojo.ContentListItem;
import com.ralvevan.life.ui.view.OnActionListener;

/**
 * 内容更多的监听器
 */
class ChannelBackgroundLoadListener implements OnActionListener {

    final AbsChannelActivity activity;

    ChannelBackgroundLoadListener(AbsChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ContentListItem> listItems = activity.api.loadMoreData(activity.channelId, activity.page);
                // Code 1 means the request failed and gave null, code 3 means no more items, and
                // code 2 carries the list.
                if (listItems == null) {
                    Message msg = activity.moreHandler.obtainMessage(1);
                    activity.moreHandler.sendMessage(msg);
                } else if (listItems.isEmpty()) {
                    Message msg = activity.moreHandler.obtainMessage(3);
                    activity.moreHandler.sendMessage(msg);
                } else {
                    // The page is advanced only after a non-empty result, so a failed or empty
                    // load asks for the same page again.
                    activity.page++;
                    Message msg = activity.moreHandler.obtainMessage(2, listItems);
                    activity.moreHandler.sendMessage(msg);
                }

            }
        }).start();
    }
}
