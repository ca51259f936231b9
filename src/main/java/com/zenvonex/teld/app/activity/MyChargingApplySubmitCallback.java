/*
 * Validates the charging pile application form when the submit action runs, then hands it to
 * MyChargingApplyActivity.submitApply. Checks go in order: contact name, contact phone, car model,
 * pile location; the first empty field shows a failure toast and the later checks are skipped.
 */
package com.zenvonex.teld.app.activity;

import android.text.TextUtils;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.ActionCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class MyChargingApplySubmitCallback implements ActionCallback {
    final MyChargingApplyActivity activity;

    MyChargingApplySubmitCallback(MyChargingApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void execute() {
		if(TextUtils.isEmpty(activity.nameEdit.getText().toString())){
			DensityUtil.showToast(activity, "请输入联系人姓名", R.drawable.bad);
		}else if(TextUtils.isEmpty(activity.phoneEdit.getText().toString())){
			DensityUtil.showToast(activity, "请输入联系人电话", R.drawable.bad);
		}else{
			// otherCar picks which car model field is required: the selected model text when
			// false, the typed model when true. For example, with otherCar true an empty
			// carTypeText passes as long as otherCarEdit has text.
			if(!activity.otherCar && TextUtils.isEmpty(activity.carTypeText.getText().toString())){
				DensityUtil.showToast(activity, "请选择爱车车型", R.drawable.bad);
			}else if(activity.otherCar && TextUtils.isEmpty(activity.otherCarEdit.getText().toString())){
				DensityUtil.showToast(activity, "请输入爱车车型", R.drawable.bad);
			}else{
				if(TextUtils.isEmpty(activity.locationText.getText().toString())){
					DensityUtil.showToast(activity, "建桩位置不能为空", R.drawable.bad);
				}else{
					MyChargingApplyActivity.submitApply(activity);
				}
			}
		}
	}
}
