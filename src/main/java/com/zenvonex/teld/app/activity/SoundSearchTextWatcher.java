/*
 * Reacts to every edit of the search box by recording its text in lastText, which the editor
 * action listener searches on. Non-empty text runs a live search, shows the clear icon and hides
 * the result area. Empty text hides the list, the empty hint and the clear icon, and shows the
 * result layout.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.RelativeLayout;

final class SoundSearchTextWatcher implements TextWatcher {
	final SoundSearchActivity activity;
	
	SoundSearchTextWatcher(SoundSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int before, int count) {}

	@Override
	public final void afterTextChanged(Editable s) {
		activity.lastText = activity.searchEdit.getText().toString();
		if (!TextUtils.isEmpty(activity.lastText)) {
			if (!"".equals(activity.lastText) || (activity.lastText.trim() != null)) {
				// The activity's flags are reset before each live search, which passes false where
				// the search key passes true.
				SoundSearchActivity.setResultReady(activity);
				SoundSearchActivity.resetKeywordFlag(activity);
				activity.search(activity.lastText, false);
			}
			activity.clearImage.setVisibility(RelativeLayout.VISIBLE);
			activity.resultLayout.setVisibility(RelativeLayout.GONE);
			activity.resultList.setVisibility(RelativeLayout.GONE);
		} else {
			activity.resultList.setVisibility(RelativeLayout.GONE);
			activity.emptyHintView.setVisibility(RelativeLayout.GONE);
			activity.clearImage.setVisibility(RelativeLayout.GONE);
			activity.resultLayout.setVisibility(RelativeLayout.VISIBLE);
		}
	}
	
}
