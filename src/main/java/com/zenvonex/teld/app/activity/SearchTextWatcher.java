/*
 * Switches the city screen between history and search views after each edit of the search box;
 * only afterTextChanged does anything.
 */
package com.zenvonex.teld.app.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {
    final ChoiceCityActivity activity;
    SearchTextWatcher(ChoiceCityActivity activity){this.activity=activity;}

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void afterTextChanged(Editable s) {
		// The text is read from the search box itself rather than from s.
		String inputString = activity.searchEditText.getText().toString();
        // Empty text shows history and hides the no-result layout and cancel button; any text
        // hides history, shows both, and runs searchCitiesByName.
        if (TextUtils.isEmpty(inputString)) {
        	activity.noResultLayout.setVisibility(View.GONE);
        	activity.historyLayout.setVisibility(View.VISIBLE);
        	activity.searchCancelView.setVisibility(View.GONE);
		} else {
			activity.noResultLayout.setVisibility(View.VISIBLE);
        	activity.historyLayout.setVisibility(View.GONE);
        	activity.searchCancelView.setVisibility(View.VISIBLE);
			activity.searchCitiesByName();
		}
	}
}
