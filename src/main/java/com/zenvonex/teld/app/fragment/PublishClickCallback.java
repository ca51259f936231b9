/*
 * Handles the community publish button. With no signed-in user it opens login; otherwise it logs a
 * publish event tagged naviBtn and opens the publish screen for a result.
 */
package com.zenvonex.teld.app.fragment;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.PublishDynamicActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.EventTracker;
import com.zenvonex.teld.app.widget.VoidCallback;

import java.util.HashMap;

final class PublishClickCallback implements VoidCallback {
	final CommunityFragment fragment;

	PublishClickCallback(CommunityFragment communityfragment) {
		fragment = communityfragment;
	}

	@Override
	public final void onComplete() {
		if (AppState.currentUser == null) {
			fragment.mainActivity.startNextActivity(null,
					LoginActivity.class);
		} else {
			HashMap map = new HashMap();
			map.put("btnType", "naviBtn");
			EventTracker.trackEvent(fragment.mainActivity,
					fragment.getString(R.string.event_community_publish), map);
			// This uses the same request code 1002 as PublishFloatClickListener, so the two
			// buttons' results cannot be told apart by code.
			fragment.mainActivity.startNextActivityForResult(null,
					PublishDynamicActivity.class,
					1002);
		}
	}
}
