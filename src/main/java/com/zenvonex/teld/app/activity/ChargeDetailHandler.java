/*
 * Handles messages carrying a checkURL flag, such as those CheckUrlRunnable posts. When the flag
 * is true, the web view loads pendingCarId and finishWebLoad runs. Otherwise the web container,
 * web view and progress bar are all hidden.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zenvonex.teld.app.R;

final class ChargeDetailHandler extends Handler
{
	final ChargeDetailActivity activity;

	ChargeDetailHandler(final ChargeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		super.handleMessage(message);
		Bundle bundle = message.getData();
		// Bundle.getBoolean returns false for a missing key, so a message without checkURL hides
		// the web area.
		if (bundle.getBoolean("checkURL"))
		{
			// 可以链接
			activity.webView.loadUrl(activity.pendingCarId);
			activity.finishWebLoad();
		}
		else
		{
			// 不可链接
			activity.findViewById(R.id.web_view_container).setVisibility(View.GONE);
			activity.webView.setVisibility(View.GONE);
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
