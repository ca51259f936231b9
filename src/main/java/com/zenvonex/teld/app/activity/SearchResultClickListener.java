/*
 * Handles taps in the place search results and returns the picked place to the calling screen.
 * Which list it reads depends on the search box: empty text means nearby POI items, otherwise
 * input tips. The chosen entry's name, address and coordinates go into the result intent, and the
 * screen closes with RESULT_OK through onBackPressed.
 */
package com.zenvonex.teld.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/*
 * 搜索结果点击监听器
 */
final class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final SearchSetupTask setupTask;

	SearchResultClickListener(SearchSetupTask setupTask) {
		this.setupTask = setupTask;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions run one above the item index, so position 1 is item 0; position 0 and
		// positions past the active list's end are ignored. For example, with 3 tips only
		// positions 1 to 3 are accepted.
		if (position - 1 < 0 || position - 1 >= (TextUtils.isEmpty(setupTask.activity.searchInput.getText().toString().trim())
				? setupTask.activity.poiAdapter.poiItems.size() : setupTask.activity.tipAdapter.tips.size()))
			return;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		if (TextUtils.isEmpty(setupTask.activity.searchInput.getText().toString().trim())) {
			bundle.putString("pickAddr", setupTask.activity.poiAdapter.poiItems.get(position - 1).getTitle());
			// For POI items, the address and coordinates are added only when hideFlag is set;
			// otherwise only pickAddr is returned.
			if (setupTask.activity.hideFlag) {
				bundle.putString("address", setupTask.activity.poiAdapter.poiItems.get(position - 1).getSnippet());
				bundle.putDouble("lat", setupTask.activity.poiAdapter.poiItems.get(position - 1).getLatLonPoint().getLatitude());
				bundle.putDouble("lng", setupTask.activity.poiAdapter.poiItems.get(position - 1).getLatLonPoint().getLongitude());
			}
		} else {
			bundle.putString("pickAddr", setupTask.activity.tipAdapter.tips.get(position - 1).getName());
			bundle.putString("address", setupTask.activity.tipAdapter.tips.get(position - 1).getAddress());
			bundle.putDouble("lat", setupTask.activity.tipAdapter.tips.get(position - 1).getPoint().getLatitude());
			bundle.putDouble("lng", setupTask.activity.tipAdapter.tips.get(position - 1).getPoint().getLongitude());
		}
		intent.putExtras(bundle);
		// setResult must come before the screen closes for the caller to receive this bundle.
		setupTask.activity.setResult(Activity.RESULT_OK, intent);
		setupTask.activity.onBackPressed();
	}
}
