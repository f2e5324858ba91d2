package com.ralvevan.life.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框内容变化时调整输入框高度
 */
class ReplyTextWatcher implements TextWatcher {

    final FeedBackActivity activity;

    ReplyTextWatcher(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * This also fires for text set from code, so the height follows changes made by code as well.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The line count is current once the text has changed, so the height follows it.
        activity.adjustInputHeight();
    }
}
