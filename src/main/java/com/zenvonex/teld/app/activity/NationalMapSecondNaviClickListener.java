/*
 * Starts navigation with the fourth entry of the helper list, index 3, then closes the popup. The
 * list needs at least four entries, or get(3) throws and the popup stays open.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.entity.NaviHelper;

import java.util.List;

/**
 * Click listener for the navigation option at index 3 of the naviHelpers list.
 */
final class NationalMapSecondNaviClickListener implements
		View.OnClickListener
{
	final NationalMapActivity activity;
	NationalMapSecondNaviClickListener(final NationalMapActivity activity,
	                                   final List<NaviHelper> naviHelpers)
	{
		this.activity = activity;
		this.naviHelpers = naviHelpers;
	}
	@Override
	public final void onClick(final View v)
	{
		activity.startNavigation(naviHelpers.get(3));
		activity.naviPopup.dismiss();
	}
	private final List<NaviHelper> naviHelpers;
}
