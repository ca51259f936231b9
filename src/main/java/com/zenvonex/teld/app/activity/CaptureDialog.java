package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.ActionDialog;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;

/**
 * 扫描取消对话框
 *
 */
final class CaptureDialog extends ActionDialog {
	/**
	 * Kept apart from the activity passed to super, so dismiss can reach the scan handler.
	 */
	final CaptureActivity activity2;

	CaptureDialog(CaptureActivity activity2, TeldBaseActivity activity) {
		super(activity);
		this.activity2 = activity2;
	}

	@Override
	public void dismiss() {
	    //通知扫描处理器退出
	    if (activity2.captureHandler != null) {
	        // Every dismiss tells the scan handler to quit first. Without a handler it only
	        // dismisses.
	        activity2.captureHandler.sendEmptyMessage(R.id.quit);
	    }
	    super.dismiss();
	}
}
