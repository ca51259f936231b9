package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvonex.teld.app.bean.ScreeningMode2;

/**
 * Fills the no-result footer with one removable tag per selected filter, row by row, then
 * enables the footer text again so the next change can rebuild it.
 */
final class LoadTagsRunnable implements Runnable {
    final StationSearchActivity activity;
    private final LinearLayout tagLayout;
    private final TextView loadingText;
    private final Button retryButton;

    LoadTagsRunnable(StationSearchActivity activity, LinearLayout tagLayout, TextView loadingText, Button retryButton) {
        this.activity = activity;
        this.tagLayout = tagLayout;
        this.loadingText = loadingText;
        this.retryButton = retryButton;
    }

    @Override
    public void run() {
        LinearLayout row = null;
        for (ScreeningMode2 mode : this.activity.selectedItems) {
            this.activity.addTagView(mode, row, this.tagLayout);
            if (this.tagLayout.getChildCount() > 0) {
                row = (LinearLayout) this.tagLayout.getChildAt(this.tagLayout.getChildCount() - 1);
            }
        }
        this.retryButton.setVisibility(this.activity.selectedItems.size() > 0 ? View.VISIBLE : View.GONE);
        this.loadingText.setEnabled(true);
    }
}
