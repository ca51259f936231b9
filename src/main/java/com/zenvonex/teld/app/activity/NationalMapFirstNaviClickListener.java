/*
 * Starts navigation with the third entry of the helper list, then closes the popup. The list needs
 * at least three entries; a shorter one makes get(2) throw before dismiss is reached.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

import com.zenvonex.teld.app.entity.NaviHelper;

import java.util.List;

/**
 * Click listener for the navigation option at index 2 of the naviHelpers list.
 */
final class NationalMapFirstNaviClickListener implements
		View.OnClickListener
{
	final NationalMapActivity activity;
	NationalMapFirstNaviClickListener(final NationalMapActivity activity,
	                                  final List<NaviHelper> naviHelpers)
	{
		this.activity = activity;
		this.naviHelpers = naviHelpers;
	}
	@Override
	public final void onClick(final View v)
	{
		activity.startNavigation(naviHelpers.get(2));
		activity.naviPopup.dismiss();
	}
	private final List<NaviHelper> naviHelpers;
}
