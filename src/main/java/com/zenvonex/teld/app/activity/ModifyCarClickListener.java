/*
 * Handles taps on the car-type action label. When the label holds the edit-car text, it sets
 * carPickRequested and opens the car picker for a result with request code 1 and isGuess 2. Any
 * other text calls requestCarSpeculate with the first charge record's order id and times.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;

final class ModifyCarClickListener implements View.OnClickListener
{
	final ChargeDetailActivity activity;

	ModifyCarClickListener(final ChargeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		String text = activity.carTypeActionText.getText().toString();
		if ("修改车型".equals(text))
		{
			activity.carPickRequested = true;
			Bundle bundle = new Bundle();
			bundle.putInt("isGuess", 2);
			activity.startNextActivityForResult(bundle, MyLoveCarChoiceCarsActivity.class, 1);
		}
		else
		{
			activity.requestCarSpeculate(activity.chargeList.get(0).getOrderId(), activity.chargeList.get(0).getStartTime(), activity.chargeList.get(0).getEndTime());
		}
	}
}
