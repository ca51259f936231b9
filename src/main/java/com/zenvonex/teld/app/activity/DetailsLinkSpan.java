/*
 * Touchable text span for the recharge record details screen that draws its text in the dark text
 * color with no underline. A click has no action of its own.
 */
package com.zenvonex.teld.app.activity;

import android.text.TextPaint;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.helper.TouchableSpan;

final class DetailsLinkSpan extends TouchableSpan {
	final RechargeRecordDetailsActivity activity;

	DetailsLinkSpan(RechargeRecordDetailsActivity activity, int normalTextColor, int pressedTextColor, int pressedBackgroundColor) {
		super(normalTextColor, pressedTextColor, pressedBackgroundColor);
		this.activity = activity;
	}

	@Override
	public void onClick(View widget) {}

	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// Because the color is set after the base call, this color replaces any color the base
		// span applied for the normal or pressed state.
		ds.setColor(activity.getResources().getColor(R.color.textcolor_dark));
		ds.setUnderlineText(false);
	}
}
