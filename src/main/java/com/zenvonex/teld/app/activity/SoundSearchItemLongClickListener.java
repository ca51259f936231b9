/*
 * Long-press callback for the voice-search list. It takes no action and returns false, reporting
 * each long press as not handled.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.OnItemLongClickListener;

final class SoundSearchItemLongClickListener implements OnItemLongClickListener {
	final SoundSearchActivity activity;
	
	SoundSearchItemLongClickListener(SoundSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
		return false;
	}
	
}
