/*
 * Keeps the word-count hint under the comment box in step with the text length after each edit.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for the comment content EditText.
 * Updates the word count hint as the user types.
 */
final class CommentTextWatcher implements TextWatcher {
    final StationAddCommentActivity activity;

    CommentTextWatcher(StationAddCommentActivity activity) {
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
        // Counts down from 200, so 50 characters leaves 150.
        int remaining = 200 - s.length();

        // Below 10 characters it shows how many are still needed instead, so 4 characters reports
        // 6 to go.
        if (s.length() < 10) {
            activity.wordCountText.setText("加油，还差" + (10 - s.length()) + "个字");
        } else {
            activity.wordCountText.setText("还可以输入" + remaining + "个字");
        }
    }
}
