package com.zenvonex.teld.app.utils;

import android.app.Activity;

import com.zenvonex.teld.libs.util.DensityUtil;

/**
 * Tells the user that the payment page is fetching its payment details while it opens.
 */
public final class PayDialogHelper {

	public static void show(Activity activity, String text) {
		DensityUtil.showToast(activity, text, 0);
	}
}
