/*
 * Click listener whose only job is to have NewThreadActivity submit the new thread.
 */
package com.ralvevan.life.ui;

import android.view.View;

class NewThreadClickListener implements View.OnClickListener {

    final NewThreadActivity activity;

    NewThreadClickListener(NewThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submit();
    }
}
