/*
 * Drives the charge-info refresh loop for ChargingActivity. Message -1 does a first load with
 * argument 30, and message 0 loads with 31. Each reschedules message 0 every 15 seconds while the
 * network is up and the activity is not paused; once either fails, the loop stops until something
 * posts again. Messages 3 and 6 are a short follow-up that reloads and checks the last charging
 * view's power reading.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zenvonex.teld.libs.util.DensityUtil;

final class ChargingHandler extends Handler
{
	final ChargingActivity activity;

	ChargingHandler(final ChargingActivity chargingActivity)
	{
		activity = chargingActivity;
	}

	@Override
	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case -1:
			if (DensityUtil.isNetworkAvailable(activity) && !activity.isPaused)
			{
				activity.loadChargeInfo(30);
				sendEmptyMessageDelayed(0, 15 * 1000);
			}
			break;
		case 0:
			if (DensityUtil.isNetworkAvailable(activity) && !activity.isPaused)
			{
				activity.loadChargeInfo(31);
				sendEmptyMessageDelayed(0, 15 * 1000);
			}
			break;
		case 3:
		case 6:
			try
			{
				// A power reading whose absolute value is below 0.01 triggers a reload and posts
				// what plus 3 after 3 seconds. So 3 schedules 6, and 6 schedules 9, which this
				// switch ignores, giving at most two retries.
				if (activity.chargingViews.size() > 0 && null != activity.chargingViews.get(activity.chargingViews.size() - 1)
						&& activity.chargingViews.get(activity.chargingViews.size() - 1).getChargingStationModel() != null
						&& !TextUtils.isEmpty(activity.chargingViews.get(activity.chargingViews.size() - 1).getChargingStationModel().getPower())
						&& Math.abs(Float.parseFloat(activity.chargingViews.get(activity.chargingViews.size() - 1).getChargingStationModel().getPower())) < 0.01)
				{
					activity.loadChargeInfo(31);
					sendEmptyMessageDelayed(message.what + 3, 3 * 1000);
				}
				else if(activity.chargingViews.size() > 0 && null != activity.chargingViews.get(activity.chargingViews.size() - 1)
						&& activity.chargingViews.get(activity.chargingViews.size() - 1).getChargingStationModel() != null
						&& !TextUtils.isEmpty(activity.chargingViews.get(activity.chargingViews.size() - 1).getChargingStationModel().getPower())
						&& Math.abs(Float.parseFloat(activity.chargingViews.get(activity.chargingViews.size() - 1).getChargingStationModel().getPower()))>=0.01
						)
				{
					// 已有充电功率，不再刷新
				}
				else
				{
					// Reached when power cannot be read because there are no views, the model is
					// null or the power string is empty; only message 3 schedules a retry here.
					activity.loadChargeInfo(31);
					if (message.what == 3)
						sendEmptyMessageDelayed(message.what + 3, 3 * 1000);
				}
			}
			catch (Exception exception)
			{
				// A power string that fails to parse lands here: one reload, and no retry is
				// scheduled.
				activity.loadChargeInfo(31);
			}
			break;
		}
	}
}
