/*
 * Restores the filter panel to its last confirmed state. It shows the ll_scale view when the
 * content view exists and copies each item's lastStateFlag back into checkedFlag for every group
 * that has items. It then puts the confirmed keyword back into the search box. The flags it reads
 * are the ones ConfirmClickListener2 saved on confirm, so toggles and typing since then are
 * discarded.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;
import com.zenvonex.teld.app.R;

final class RestoreCheckStateRunnable implements Runnable {
    final  TerminaListView listView;

    RestoreCheckStateRunnable(TerminaListView owner) {
        this.listView = owner;
    }

    @Override
    public final void run() {
        if (this.listView.contentView != null) {
            this.listView.contentView.findViewById(R.id.ll_scale).setVisibility(View.VISIBLE);
        }
        // The whole restore runs only when thirdFilterAdapter exists; inside it, each group is
        // skipped when its item list is null or empty.
        if (this.listView.thirdFilterAdapter != null) {
            int i;
            if (!(this.listView.thirdFilterAdapter.items == null || this.listView.thirdFilterAdapter.items.size() <= 0)) {
                for (i = 0; i < this.listView.thirdFilterAdapter.items.size(); i++) {
                    this.listView.thirdFilterAdapter.items.get(i).setCheckedFlag(this.listView.thirdFilterAdapter.items.get(i).isLastStateFlag());
                }
            }
            if (!(this.listView.firstFilterAdapter.items == null || this.listView.firstFilterAdapter.items.size() <= 0)) {
                for (i = 0; i < this.listView.firstFilterAdapter.items.size(); i++) {
                    this.listView.firstFilterAdapter.items.get(i).setCheckedFlag(this.listView.firstFilterAdapter.items.get(i).isLastStateFlag());
                }
            }
            if (!(this.listView.secondFilterAdapter.items == null || this.listView.secondFilterAdapter.items.size() <= 0)) {
                for (i = 0; i < this.listView.secondFilterAdapter.items.size(); i++) {
                    this.listView.secondFilterAdapter.items.get(i).setCheckedFlag(this.listView.secondFilterAdapter.items.get(i).isLastStateFlag());
                }
            }
            // The fourth and fifth groups are skipped when their adapter is null or has no items.
            if (this.listView.fourthFilterAdapter != null && this.listView.fourthFilterAdapter.items.size() > 0) {
                for (i = 0; i < this.listView.fourthFilterAdapter.items.size(); i++) {
                    this.listView.fourthFilterAdapter.items.get(i).setCheckedFlag(this.listView.fourthFilterAdapter.items.get(i).isLastStateFlag());
                }
            }
            if (this.listView.fifthFilterAdapter != null && this.listView.fifthFilterAdapter.items.size() > 0) {
                for (i = 0; i < this.listView.fifthFilterAdapter.items.size(); i++) {
                    this.listView.fifthFilterAdapter.items.get(i).setCheckedFlag(this.listView.fifthFilterAdapter.items.get(i).isLastStateFlag());
                }
            }
            // The box shows the keyword from the last confirm, dropping any text typed since.
            this.listView.searchEditText.setText(this.listView.hostActivity.keyword);
        }
    }
}
