/*
 * Caps the coupon screen's title width so the title fits between two widths of the left bar
 * button. It then sets the company name as the title when that name is non-empty.
 */
package com.zenvonex.teld.app.activity;

import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.util.ConstantValues;
import com.zenvonex.teld.libs.util.DensityUtil;

final class MaxWidthRunnable implements Runnable {
	
	final MyCouponsMainActivity activity;
	
	MaxWidthRunnable(MyCouponsMainActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		TextView title = (TextView) activity.findViewById(R.id.txt_bar_title);
		// getWidth is 0 before layout. Example: displayWidth 1080 and a 150 px back layout give 1080 -
		// 300 = 780, less 20 dp.
		int backWidth = ConstantValues.displayWidth - activity.findViewById(R.id.btn_bar_left)
				.getWidth() * 2;
		title.setMaxWidth(backWidth - DensityUtil.dpToPx(20.0F));
		// Both a null and an empty company name skip setTitleBar, leaving the title text as it
		// was.
		if (activity.companyName != null && !"".equals(activity.companyName)) {
			CommonUtils.setTitleBar(activity, activity.companyName);
		}
	}
}
