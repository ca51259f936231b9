/*
 * Toggles the usable-volume fragment between sorting mode, which shows only the drag list, and
 * normal mode, which shows the volume list and sort layout. The button label changes and
 * sortingEnabled flips on each click.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class VolumeSortToggleListener implements View.OnClickListener {
    final ChoiceVolumeMainActivity activity;
    VolumeSortToggleListener(ChoiceVolumeMainActivity activity){this.activity=activity;}

    public final void onClick(View v) {
		if(!activity.sortingEnabled){
			activity.sortButton.setText("完成");
			activity.usableFragment.dragListView.setVisibility(View.VISIBLE);
			activity.usableFragment.volumeListView.setVisibility(View.GONE);
			activity.usableFragment.sortLayout.setVisibility(View.GONE);
			activity.sortingEnabled=true;
		}else{
			activity.sortButton.setText("消费排序");
			activity.usableFragment.dragListView.setVisibility(View.GONE);
			activity.usableFragment.sortLayout.setVisibility(View.VISIBLE);
			activity.usableFragment.volumeListView.setVisibility(View.VISIBLE);
			// The adapter is refreshed only when leaving sorting mode, before the flag is cleared.
			activity.usableFragment.volumeAdapter.notifyDataSetChanged();
			activity.sortingEnabled=false;
		}
	}
}
