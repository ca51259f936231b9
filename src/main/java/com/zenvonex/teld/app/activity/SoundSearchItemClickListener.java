/*
 * Item click callback for the voice-search list. Its onItemClick is empty, so taps have no effect
 * through this listener.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.OnItemClickListener;

final class SoundSearchItemClickListener implements OnItemClickListener {
	final SoundSearchActivity activity;
	
	SoundSearchItemClickListener(SoundSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {}
	
}
