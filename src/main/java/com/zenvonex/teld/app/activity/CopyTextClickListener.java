/*
 * Puts the text of orderCodeText on the clipboard through the android.content ClipboardManager and
 * then shows a toast with the success text.
 */
package com.zenvonex.teld.app.activity;

import android.content.ClipboardManager;
import android.view.View;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;

final class CopyTextClickListener implements View.OnClickListener
{
	final ChargeDetailActivity activity;

	CopyTextClickListener(final ChargeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		ClipboardManager manager = (ClipboardManager) activity.getSystemService(ChargeDetailActivity.CLIPBOARD_SERVICE);
		manager.setText(activity.orderCodeText.getText());
		DensityUtil.showIconToast(activity, "复制成功", R.drawable.ic_toast_failure);
	}
}
