/*
 * Opens the share popup for the current station from the dropdown menu. After closing the menu it
 * checks that station details have loaded. It then fills resultHandler with a link built from
 * stationId, texts that include the station name, and the station's default image, and shows it
 * over teldBaseLayout.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.Toast;

import com.zenvonex.teld.libs.util.DensityUtil;

/*
 * 分享按钮点击监听器
 */
final class ShareClickListener2 implements View.OnClickListener {
	final PlantStationDetailsActivity activity;

	ShareClickListener2(PlantStationDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.dropdownMenu.dismiss();
		if (activity.stationDetailView.stationDetails == null || activity.stationDetailView.stationDetails.size() == 0) {
			DensityUtil.showToast(activity, "网络在开小差，检查后再试吧", Toast.LENGTH_SHORT);
		} else {
			// resultHandler is the helper that ShareSetupTask creates and stores on the activity.
			activity.resultHandler.setShareUrl("http://www.chargenet.example/StationNetwork/S_NetworkDetail?code=" + activity.stationId);
			activity.resultHandler.setDefaultShareText("我从易充App中给您分享" + activity.stationDetailView.stationDetails.get(0).getStationName());
			activity.resultHandler.setShareText("易充-专业电动汽车充电服务平台");
			activity.resultHandler.setImageUrl(activity.stationDetailView.stationDetails.get(0).getDefaultImg());
			activity.resultHandler.show(activity.teldBaseLayout);
		}
	}
}
