/*
 * When a popup on the pile details screen is dismissed, in any way, passes the pile edit layout to
 * the activity's setFieldsEditable.
 */
package com.zenvonex.teld.app.activity;

import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zenvonex.teld.app.R;

final class PopupDismissListener2 implements PopupWindow.OnDismissListener{
	
	final MyChargingMessageSeeActivity activity;
	
	PopupDismissListener2(MyChargingMessageSeeActivity activity){
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setFieldsEditable((ViewGroup) activity.findViewById(R.id.charging_pile_pile_edit_layout));
	}
}
