/*
 * Toggles a card's selection on each tap, so any number of cards can be chosen. It then gives the
 * fragment's list to the adapter and redraws it.
 */
package com.zenvonex.teld.app.fragment;

import android.view.View;
import android.widget.AdapterView;

final class VolumeItemClickListener implements AdapterView.OnItemClickListener {
	final ChoiceVolumeUsableFragment owner;

	VolumeItemClickListener(ChoiceVolumeUsableFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 1 maps to card index 0.
		this.owner.volumes.get(position - 1).setSelectedFlag(!this.owner.volumes.get(position - 1)
						.isSelectedFlag());
		this.owner.volumeAdapter.coupons = this.owner.volumes;
		this.owner.volumeAdapter.notifyDataSetChanged();
	}
}
