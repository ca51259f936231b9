/* Stand-in for com.custom.vg.list.CustomAdapter (the library is not served; see stubs/README). */
package com.custom.vg.list;

import android.widget.BaseAdapter;

/** Adapter for a CustomListView; a subclass gives the count and the views. */
public abstract class CustomAdapter extends BaseAdapter {
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
