/*
 * Click handler that reads AppState.currentUser at click time. With no user logged in it opens
 * LoginActivity through the adapter's activity; otherwise it asks that same activity to show its
 * add-car dialog.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.utils.AppState;

/**
 * 登录点击事件
 * 未登录，跳转到登录界面
 * 已登录，弹出“添加车辆”对话框
 */
final  class ChargeLoginClickListener implements  View.OnClickListener{
	final PlantStationAdapter adapter;

	@Override
	public final void onClick(View view) {
		if (AppState.currentUser == null) {
			adapter.activity.startNextActivity(null,
					LoginActivity.class);
		} else {
			adapter.activity.showAddCarDialog();
		}

	}

	ChargeLoginClickListener(PlantStationAdapter adapter) {
		this.adapter = adapter;
	}
}
