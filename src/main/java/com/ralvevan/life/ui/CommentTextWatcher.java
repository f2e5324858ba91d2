package com.ralvevan.life.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the comment input: the send button is enabled only while there is text to send.
 */
class CommentTextWatcher implements TextWatcher {

    final WriteCommentActivity activity;

    CommentTextWatcher(WriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit. Whitespace counts as text, so a comment of only spaces still
        // enables the send button.
        activity.sendButton.setEnabled(s.length() > 0);
    }
}
