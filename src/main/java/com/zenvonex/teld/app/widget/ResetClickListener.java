/*
 * Reset button handler. It empties the search box, unchecks every item in all filter groups and
 * clears filterChanged. It also resets the power range when enough filter conditions exist, then
 * redraws all five adapters.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;
import android.widget.TextView;

final class ResetClickListener implements View.OnClickListener {
    final TerminaListView listView;
    /**
     * Range picker whose bounds are read back after the reset to rebuild the power text.
     */
    private final RangeSelectionView rangeView;
    private final TextView countText;

    ResetClickListener(TerminaListView owner, RangeSelectionView rangeView, TextView countText) {
        this.listView = owner;
        this.rangeView = rangeView;
        this.countText = countText;
    }

    /**
     * Only checkedFlag is cleared, not lastStateFlag, and hostActivity.extraParams is left as is,
     * so nothing is searched until confirm.
     */
    @Override
    public final void onClick(View v) {
        int i;
        // Only the edit text is cleared here; the host's keyword changes only when confirm reads
        // this box.
        this.listView.searchEditText.setText("");
        for (i = 0; i < this.listView.thirdFilterAdapter.items.size(); i++) {
            this.listView.thirdFilterAdapter.items.get(i).setCheckedFlag(false);
        }
        for (i = 0; i < this.listView.firstFilterAdapter.items.size(); i++) {
            this.listView.firstFilterAdapter.items.get(i).setCheckedFlag(false);
        }
        for (i = 0; i < this.listView.secondFilterAdapter.items.size(); i++) {
            this.listView.secondFilterAdapter.items.get(i).setCheckedFlag(false);
        }
        if (!(this.listView.fourthFilterAdapter == null || this.listView.fourthFilterAdapter.items == null)) {
            for (i = 0; i < this.listView.fourthFilterAdapter.items.size(); i++) {
                this.listView.fourthFilterAdapter.items.get(i).setCheckedFlag(false);
            }
        }
        if (!(this.listView.fifthFilterAdapter == null || this.listView.fifthFilterAdapter.items == null)) {
            for (i = 0; i < this.listView.fifthFilterAdapter.items.size(); i++) {
                this.listView.fifthFilterAdapter.items.get(i).setCheckedFlag(false);
            }
        }
        // Exceptions in this block are swallowed so that the adapters below are still redrawn.
        try {
            this.listView.hostActivity.filterChanged = false;
            // The range picker is reset only when filterConditions holds at least five entries.
            if (this.listView.filterConditions.size() >= 5) {
                // After selecting empty bounds, the code reads the start and end back from the
                // picker; for example, "0" and "120" give pendingText "0-120". Confirm treats that
                // as no filter when it equals the first and last scale names.
                this.rangeView.selectRange("", "");
                this.countText.setText("查看最低功率" + this.rangeView.getStartWay() + "KW-" + this.rangeView.getEndWay() + "KW范围的电站");
                this.listView.pendingText = String.valueOf(this.rangeView.getStartWay()) + "-" + this.rangeView.getEndWay();
            }
        } catch (Exception e) {
        }
        this.listView.secondFilterAdapter.notifyDataSetChanged();
        this.listView.firstFilterAdapter.notifyDataSetChanged();
        this.listView.thirdFilterAdapter.notifyDataSetChanged();
        this.listView.fourthFilterAdapter.notifyDataSetChanged();
        this.listView.fifthFilterAdapter.notifyDataSetChanged();
    }
}
