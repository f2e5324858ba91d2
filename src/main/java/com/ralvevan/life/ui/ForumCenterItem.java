/*
 * Plain holder for one forum center menu row. The adapter shows its title and count, and the item
 * click listener starts its intent when one is set.
 */
package com.ralvevan.life.ui;

import android.content.Intent;

class ForumCenterItem {

    private String title;
    private Intent intent;
    private int count;

    final MyForumCenterActivity activity;

    ForumCenterItem(MyForumCenterActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return count;
    }

    public Intent getIntent() {
        return intent;
    }

    public String getTitle() {
        return title;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
