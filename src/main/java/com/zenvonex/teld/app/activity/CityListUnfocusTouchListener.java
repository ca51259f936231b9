/*
 * Drops focus from the city search box, stops it regaining focus by touch, and hides the keyboard
 * on any touch of the list; returning false leaves the event to the list.
 */
package com.zenvonex.teld.app.activity;

import android.view.MotionEvent;
import android.view.View;

import com.zenvonex.teld.libs.util.DensityUtil;

final class CityListUnfocusTouchListener implements View.OnTouchListener {
    final ChoiceCityActivity activity;
    CityListUnfocusTouchListener(ChoiceCityActivity activity){this.activity=activity;}

    public final boolean onTouch(View v, MotionEvent event) {
		activity.searchEditText.clearFocus();
		activity.searchEditText.setFocusable(false);
		activity.searchEditText.setFocusableInTouchMode(false);
		DensityUtil.hideKeyboard(activity);
		return false;
	}
}
