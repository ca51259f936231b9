/*
 * Runnable that shows an image toast reading "submitted successfully", with the fine_view
 * drawable, over the station details activity.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;

/*
 * 提交成功提示框
 */
final class SubmitSuccessToast implements Runnable {
	final PlantStationDetailsActivity activity;

	SubmitSuccessToast(PlantStationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		DensityUtil.showImageToast(activity, "提交成功", R.drawable.fine_view);
	}
}
