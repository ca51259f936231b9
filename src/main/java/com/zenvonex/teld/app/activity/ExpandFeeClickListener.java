/*
 * Toggles the fee-calculation detail section on ChargeDetailActivity, using hasLoaded as the
 * expanded flag. Each click flips it and, together, swaps the arrow icon, switches the label
 * between its expand and collapse texts, and shows or hides rangeChargeListView and allRangeIds.
 */
package com.zenvonex.teld.app.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.zenvonex.teld.app.R;

final class ExpandFeeClickListener implements View.OnClickListener
{
	final ChargeDetailActivity activity;

	ExpandFeeClickListener(final ChargeDetailActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		Drawable drawable;
		if (activity.hasLoaded)
		{
			activity.hasLoaded = false;
			drawable = activity.getResources().getDrawable(R.drawable.ic_charge_detail_to_bottom);
			// Bounds must be set because setCompoundDrawables uses the drawable's existing bounds,
			// and with empty bounds it draws nothing.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.moreText.setCompoundDrawables(null, null, drawable, null);
			activity.moreText.setText("展开费用计算明细");
			activity.rangeChargeListView.setVisibility(View.GONE);
			activity.findViewById(R.id.allRangeIds).setVisibility(View.GONE);
		}
		else
		{
			activity.hasLoaded = true;
			drawable = activity.getResources().getDrawable(R.drawable.ic_charge_detail_to_up);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.moreText.setCompoundDrawables(null, null, drawable, null);
			activity.moreText.setText("收起费用计算明细");
			activity.rangeChargeListView.setVisibility(View.VISIBLE);
			activity.findViewById(R.id.allRangeIds).setVisibility(View.VISIBLE);
		}
	}
}
