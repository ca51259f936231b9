package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.TagInfo;

/**
 * Click listener for filter tag items. Selects only one tag at a time,
 * clears others, then triggers data load with the selected tag.
 */
final class TagSelectListener implements View.OnClickListener {
    final StationCommentTagListActivity activity;
    private final int index;
    private final TagInfo tagInfo;
    private final TextView tagView;

    TagSelectListener(StationCommentTagListActivity activity, int index, TextView tagView, TagInfo tagInfo) {
        this.activity = activity;
        this.index = index;
        this.tagView = tagView;
        this.tagInfo = tagInfo;
    }

    @Override
    public void onClick(View v) {
        StationCommentTagListActivity sc = this.activity;
        // selectedTagPosition stores index minus 1, e.g. index 3 stores 2.
        sc.selectedTagPosition = this.index - 1;

        // Deselect previously selected view
        if (sc.selectedTagView != null) {
            // Null only before the first selection.
            sc.selectedTagView.setSelected(false);
            sc.selectedTagView.setTextColor(sc.getResources().getColor(R.color.text_black_two_level));
        }

        sc.selectedTagView = this.tagView;
        // Clicking the already selected tag keeps it selected; there is no toggle off.
        this.tagView.setSelected(true);
        this.tagInfo.setCheckedFlag(true);
        this.tagView.setTextColor(sc.getResources().getColor(R.color.grey_bg));

        // Deselect all other tags
        for (int i = 0; i < sc.tagList.size(); i++) {
            // Flags are cleared by position, so index must match this tag's position in tagList.
            if (i != this.index) {
                sc.tagList.get(i).setCheckedFlag(false);
            }
        }

        // Comments reload on every click, including a repeat click on the current tag.
        sc.requestComments(1, true, true);
    }
}
