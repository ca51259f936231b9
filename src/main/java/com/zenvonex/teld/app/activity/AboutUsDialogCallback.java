/*
 * Confirm-dialog callback for the about screen. onConfirm picks an action by actionType, which the
 * constructor fixes at 1, so it takes the wxApi branch. Every path of both callbacks ends by
 * dismissing the dialog.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.app.widget.DialogCallback;
import com.zenvonex.teld.libs.util.DensityUtil;

final class AboutUsDialogCallback implements DialogCallback
{
	final AboutUsActivity activity;
	private final ConfirmDialog dialog;
	private final int actionType;

	AboutUsDialogCallback(final AboutUsActivity aboutUsActivity, final ConfirmDialog confirmDialog)
	{
		activity = aboutUsActivity;
		actionType = 1;
		dialog = confirmDialog;
	}

	@Override
	public final void onConfirm()
	{
		Intent intent;
		if (actionType == 2)
		{
			intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + AppState.servicePhone));
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.activity_down_to_up, R.anim.activity_idle);
		}
		else if (actionType == 1)
		{
			// When wxApi reports no app installed, the method shows the toast, dismisses and
			// returns, so the shared dismiss at the end is not reached a second time.
			if (!activity.wxApi.isWXAppInstalled())
			{
				DensityUtil.showToast(activity, "微信版本过低,或者没有安装", 0);
				dialog.dismiss();
				return;
			}
			// The app is opened only when its reported support level is at least this fixed
			// threshold; otherwise a failure toast is shown and the dialog still closes below.
			if (activity.wxApi.getWXAppSupportAPI() >= 553779201)
				activity.wxApi.openWXApp();
			else
				DensityUtil.showToast(activity, "打开本地微信失败", 0);
		}
		else if (actionType == 3)
		{
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.evcharge.example"));
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.activity_down_to_up, R.anim.activity_idle);
		}
		dialog.dismiss();
	}

	@Override
	public final void onCancel()
	{
		dialog.dismiss();
	}
}
