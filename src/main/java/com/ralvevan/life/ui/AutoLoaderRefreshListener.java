package com.ralvevan.life.ui;

import com.ralvevan.life.ui.view.OnActionListener;

class AutoLoaderRefreshListener implements OnActionListener {

    final AbsAutoLoaderActivity activity;

    AutoLoaderRefreshListener(AbsAutoLoaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The saved refresh count is read and written off the UI thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                activity.currentNum = activity.preference.getRefreshNum(activity.key);
                // With no visits left or no saved count, the reload asks for one page's worth.
                if (activity.leaveTimes <= 0 || activity.currentNum == 0) {
                    activity.currentNum = activity.numPerPage;
                } else {
                    activity.currentNum++;
                    activity.preference.saveRefreshNum(activity.key, activity.currentNum);
                    // Example: 21 items with 10 per page gives 21 / 10 + 1 = 3 in integer
                    // division.
                    activity.pageNum = activity.currentNum / activity.numPerPage + 1;
                    activity.adapter.setPaginate(true);
                }
                activity.loader.reload(0, activity.currentNum);
            }

        }).start();
    }
}
