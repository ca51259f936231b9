/*
 * Makes the city search box focusable again on touch and requests focus for it, returning false so
 * the touched view still handles the event.
 */
package com.zenvonex.teld.app.activity;

import android.view.MotionEvent;
import android.view.View;

final class SearchFocusTouchListener implements View.OnTouchListener {
    final ChoiceCityActivity activity;
    SearchFocusTouchListener(ChoiceCityActivity activity){this.activity=activity;}

    public final boolean onTouch(View v, MotionEvent event) {
		activity.searchEditText.requestFocus();
		activity.searchEditText.setFocusable(true);
		activity.searchEditText.setFocusableInTouchMode(true);
		return false;
	}
}
