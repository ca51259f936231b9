/*
 * Updates the filter indicator after hiding the keyboard. A changed filter gets the skin-dependent
 * highlight color and selected icon; an unchanged one gets the grey color and plain icon. When
 * restore is set and the filter is unchanged, each group's checkedFlag is copied back from
 * lastStateFlag, the state saved at the last confirm, and the adapters are told to redraw.
 */
package com.zenvonex.teld.app.widget;


import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.DensityUtil;

final class RefreshCheckStateRunnable implements Runnable {
    final TerminaListView listView;
    /**
     * When true, an unchanged filter also rolls back item toggles made since the last confirm.
     */
    private final boolean restore;

    RefreshCheckStateRunnable(TerminaListView owner, boolean restore) {
        this.listView = owner;
        this.restore = restore;
    }

    @Override
    public final void run() {
        int i;
        DensityUtil.hideKeyboard(this.listView.hostActivity);
        if (this.listView.hostActivity.filterChanged) {
            // Skin type 1 uses the blue color and the day icon; any other value uses the red color
            // and the night icon.
            if (AppState.skinType == 1) {
                this.listView.statusText.setTextColor(this.listView.getResources().getColor(R.color.bule));
                this.listView.filterToggleIcon.setImageResource(R.drawable.terminal_filter_selected);
            } else {
                this.listView.statusText.setTextColor(this.listView.getResources().getColor(R.color.red));
                this.listView.filterToggleIcon.setImageResource(R.drawable.terminal_filter_selected_night);
            }
        } else {
            this.listView.statusText.setTextColor(this.listView.getResources().getColor(R.color.darkerdimgrey));
            this.listView.filterToggleIcon.setImageResource(R.drawable.terminal_filter);
            // Because the rollback happens only in this branch, toggles are kept whenever the
            // filter counts as changed.
            if (this.restore) {
                // Each of the first three groups is skipped when its adapter is null; the fourth
                // and fifth groups also need a non-null item list.
                if (this.listView.thirdFilterAdapter != null) {
                    for (i = 0; i < this.listView.thirdFilterAdapter.items.size(); i++) {
                        this.listView.thirdFilterAdapter.items.get(i).setCheckedFlag(this.listView.thirdFilterAdapter.items.get(i).isLastStateFlag());
                    }
                }
                if (this.listView.firstFilterAdapter != null) {
                    for (i = 0; i < this.listView.firstFilterAdapter.items.size(); i++) {
                        this.listView.firstFilterAdapter.items.get(i).setCheckedFlag(this.listView.firstFilterAdapter.items.get(i).isLastStateFlag());
                    }
                }
                if (this.listView.secondFilterAdapter != null) {
                    for (i = 0; i < this.listView.secondFilterAdapter.items.size(); i++) {
                        this.listView.secondFilterAdapter.items.get(i).setCheckedFlag(this.listView.secondFilterAdapter.items.get(i).isLastStateFlag());
                    }
                }
                if (!(this.listView.fourthFilterAdapter == null || this.listView.fourthFilterAdapter.items == null)) {
                    for (i = 0; i < this.listView.fourthFilterAdapter.items.size(); i++) {
                        this.listView.fourthFilterAdapter.items.get(i).setCheckedFlag(this.listView.fourthFilterAdapter.items.get(i).isLastStateFlag());
                    }
                    this.listView.fourthFilterAdapter.notifyDataSetChanged();
                }
                if (!(this.listView.fifthFilterAdapter == null || this.listView.fifthFilterAdapter.items == null)) {
                    for (i = 0; i < this.listView.fifthFilterAdapter.items.size(); i++) {
                        this.listView.fifthFilterAdapter.items.get(i).setCheckedFlag(this.listView.fifthFilterAdapter.items.get(i).isLastStateFlag());
                    }
                    this.listView.fifthFilterAdapter.notifyDataSetChanged();
                }
                // The first three adapters are notified after the loops so that their rows redraw
                // with the restored flags.
                this.listView.thirdFilterAdapter.notifyDataSetChanged();
                this.listView.secondFilterAdapter.notifyDataSetChanged();
                this.listView.firstFilterAdapter.notifyDataSetChanged();
            }
        }
    }
}
