/*
 * Callbacks for the clear-cache confirmation dialog. Confirming dismisses the dialog and clears
 * the cache, then shows the new cache size and a success toast. Cancelling only dismisses the
 * dialog.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class SettingClearCacheListener implements DialogCallback {
	final SettingActivity activity;
	private final ConfirmDialog dialog;
	
	SettingClearCacheListener(SettingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onConfirm() {
		dialog.dismiss();
		SettingActivity.clearCache();
		// The size is measured again rather than set to zero, so the label shows whatever actually
		// remains.
		long cacheSize = SettingActivity.getCacheSize();
		activity.cacheSizeText.setText(DensityUtil.formatFileSize(cacheSize));
		DensityUtil.showIconToast(activity, "清除成功", R.drawable.dialog_icon_succeed);
	}

	@Override
	public final void onCancel() {
		dialog.dismiss();
	}

}
