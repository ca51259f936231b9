/*
 * Drops focus from the city search box, stops it regaining focus by touch, and hides the keyboard
 * on any touch; returning false lets the touched view still handle the event.
 */
package com.zenvonex.teld.app.activity;

import android.view.MotionEvent;
import android.view.View;

import com.zenvonex.teld.libs.util.DensityUtil;

final class CityBoxUnfocusTouchListener implements View.OnTouchListener {
    final ChoiceCityActivity activity;
    CityBoxUnfocusTouchListener(ChoiceCityActivity activity){this.activity=activity;}

    public final boolean onTouch(View v, MotionEvent event) {
		activity.searchEditText.clearFocus();
		activity.searchEditText.setFocusable(false);
		activity.searchEditText.setFocusableInTouchMode(false);
		DensityUtil.hideKeyboard(activity);
		return false;
	}
}
