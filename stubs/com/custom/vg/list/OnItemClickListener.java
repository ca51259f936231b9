/* Stand-in for com.custom.vg.list.OnItemClickListener (the library is not served; see stubs/README). */
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
	void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
