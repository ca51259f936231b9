/*
 * Opens ChargeDetailActivity for a tapped charge record, passing the record's id and type 1, and
 * also stores that id in the activity's carId.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class ChargeRecordItemClickListener implements AdapterView.OnItemClickListener
{
	final ChargeRecordActivity activity;

	ChargeRecordItemClickListener(final ChargeRecordActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		// 列表带有头部，位置需减一
		if (position - 1 >= 0 && position - 1 < activity.chargeRecordList.size())
		{
			activity.carId = activity.chargeRecordList.get(position - 1).getId();
			Bundle bundle = new Bundle();
			bundle.putString("id", activity.carId);
			bundle.putInt("type", 1);
			activity.startNextActivity(bundle, ChargeDetailActivity.class);
		}
	}
}
