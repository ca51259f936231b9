package com.zenvonex.teld.app.activity;

import android.view.Gravity;
import android.view.View;

/**
 * Click listener for the navigate button on the info window.
 * Sets the station name and shows the navigation popup window.
 */
final class NationalMapShowNavigatePopupListener implements
		View.OnClickListener
{
	final NationalMapActivity activity;
	NationalMapShowNavigatePopupListener(final NationalMapActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v)
	{
		// lastQuery must be set before showing, because the popup reads it in showAtLocation.
		activity.lastQuery = activity.selectedStation.getName();
		activity.showNavigatePopup();
		activity.naviPopup.showAtLocation(activity.teldBaseLayout,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
	}
}
