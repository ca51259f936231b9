/*
 * Scan-cancel dialog whose dismissal also tells the capture activity's scan handler to quit, by
 * sending R.id.quit before the normal dismiss runs.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.ActionDialog;
import com.zenvonex.teld.libs.activity.TeldBaseActivity;

/**
 * 扫描取消对话框
 *
 */
final class CaptureDialog extends ActionDialog {
	final CaptureActivity captureActivity;

	CaptureDialog(CaptureActivity captureActivity, TeldBaseActivity activity) {
		super(activity);
		this.captureActivity = captureActivity;
	}

	@Override
	public void dismiss() {
	    //通知扫描处理器退出
	    if (captureActivity.captureHandler != null) {
	        captureActivity.captureHandler.sendEmptyMessage(R.id.quit);
	    }
	    super.dismiss();
	}
}
