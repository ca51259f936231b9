package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.CommonUtils;

/**
 * Fades out the mask (frame_fade) on every dismiss of the popup this listener is set on,
 * whatever closed it.
 */
final class MyChargingMessageModifyStandardPopupDismissListener implements PopupWindow.OnDismissListener {
    final MyChargingMessageModifyActivity activity;

    MyChargingMessageModifyStandardPopupDismissListener(MyChargingMessageModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {
		View view = activity.findViewById(R.id.frame_fade);
		CommonUtils.fadeOut(view);
	}
}
