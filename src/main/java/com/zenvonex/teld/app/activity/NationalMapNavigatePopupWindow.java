/*
 * Full-screen popup that fills in its navigation text and fades in rootView each time it is shown.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvonex.teld.app.R;

/**
 * Popup window showing the navigation target.
 * Fades in the background view on show.
 */
final class NationalMapNavigatePopupWindow extends PopupWindow
{
	final NationalMapActivity activity;
	NationalMapNavigatePopupWindow(final NationalMapActivity activity,
	                               final View contentView, final View parent)
	{
		super(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		this.activity = activity;
		// This field holds the view passed as parent, not the popup's content view, so
		// naviDetailText is looked up under that view.
		this.contentView = parent;
	}
	@Override
	public void showAtLocation(final View parent, final int gravity,
			final int x, final int y)
	{
		super.showAtLocation(parent,gravity,x,y);
		final TextView text = (TextView) contentView
				.findViewById(R.id.naviDetailText);
		// The fixed prefix is followed by a line break and activity.lastQuery, which the
		// show-navigate listener sets to the station name before showing.
		text.setText("\u4f60\u5c06\u5bfc\u822a\u81f3:\n" + activity.lastQuery);
		// Fades rootView from 0 to 1; NationalMapPopupDismissListener fades it back from 1 to 0.
		activity.fadeView(activity.rootView,0.0f,1.0f);
	}
	private final View contentView;
}
