/*
 * Empties the city search box on click, which fires any TextWatcher attached to the box.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    final ChoiceCityActivity activity;
    ClearSearchClickListener(ChoiceCityActivity activity){this.activity=activity;}

    public final void onClick(View v) {
		activity.searchEditText.setText("");
	}
}
