/*
 * Handles the floating publish button. With no signed-in user it opens login; otherwise it logs a
 * publish event tagged floatBtn and opens the publish screen for a result.
 */
package com.zenvonex.teld.app.fragment;

import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.activity.PublishDynamicActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.EventTracker;

import java.util.HashMap;

final class PublishFloatClickListener implements View.OnClickListener {
	final CommunityFragment fragment;

	PublishFloatClickListener(CommunityFragment communityfragment) {
		fragment = communityfragment;
	}

	@Override
	public final void onClick(View view) {
		if (AppState.currentUser == null) {
			fragment.mainActivity.startNextActivity(null,
					LoginActivity.class);
		} else {
			HashMap map = new HashMap();
			map.put("btnType", "floatBtn");
			EventTracker.trackEvent(fragment.mainActivity,
					fragment.getString(R.string.event_community_publish), map);
			// This uses the same request code 1002 as PublishClickCallback, so a result cannot
			// show which button started it.
			fragment.mainActivity.startNextActivityForResult(null,
					PublishDynamicActivity.class,
					1002);
		}
	}
}
