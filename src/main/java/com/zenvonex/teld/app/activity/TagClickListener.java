/*
 * Toggles one comment tag on each tap, keeps the TagInfo checked flag equal to the view's selected
 * state, and colors the text to match that state.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.TagInfo;
import com.zenvonex.teld.app.utils.AppState;

/**
 * Click listener for tag text views.
 * Toggles selection state and changes text color.
 */
final class TagClickListener implements View.OnClickListener {
    final StationAddCommentActivity activity;
    private final TagInfo tagInfo;
    private final TextView tagView;

    TagClickListener(StationAddCommentActivity activity, TextView tagView, TagInfo tagInfo) {
        this.activity = activity;
        this.tagView = tagView;
        this.tagInfo = tagInfo;
    }

    @Override
    public void onClick(View v) {
        TextView tv = this.tagView;
        tv.setSelected(!tv.isSelected());
        // Read after the toggle, so the model gets the new state.
        this.tagInfo.setCheckedFlag(tv.isSelected());

        if (tv.isSelected()) {
            // Selected tags take the main color under skin 1 and the green background color under
            // skin 2; any other skin value leaves the text color unchanged.
            switch (AppState.skinType) {
                case 1:
                    tv.setTextColor(activity.getResources().getColor(R.color.app_main_color));
                    return;
                case 2:
                    tv.setTextColor(activity.getResources().getColor(R.color.station_detail_green_bg));
                    return;
            }
        } else {
            // Deselected tags turn to station_instruction_red, whatever the skin.
            tv.setTextColor(activity.getResources().getColor(R.color.station_instruction_red));
        }
    }
}
