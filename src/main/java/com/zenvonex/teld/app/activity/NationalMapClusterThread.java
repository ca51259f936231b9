package com.zenvonex.teld.app.activity;

import com.amap.api.maps.Projection;
import com.zenvonex.teld.app.utils.MarkerClusterer;

import java.util.Set;

/**
 * Thread that performs marker clustering on a background thread.
 * Clusters by screen projection below zoom 13.66 and collects all items at or above it.
 */
final class NationalMapClusterThread extends Thread
{
	final NationalMapActivity activity;
	NationalMapClusterThread(final NationalMapActivity activity,
	                         final Set items,
	                         final Projection projection)
	{
		this.activity = activity;
		this.clusterItems = items;
		this.projection = projection;
	}
	@Override
	public void run()
	{
		// From zoom 13.66 up, every item stays separate. Below it, items are grouped by screen
		// position.
		if (activity.currentZoom >= 13.66F)
		{
			MarkerClusterer.collectAll(clusterItems);
		} else
		{
			MarkerClusterer.clusterByScreen(projection,clusterItems);
		}
		// Markers are updated only at mapLevel 0, but clustering runs at every level.
		if (activity.mapLevel == 0)
		{
			activity.updateClusterMarkers(clusterItems);
		}
		// The flag is cleared before uiHandler is told, so a later refresh can start.
		activity.clusterPending = false;
		activity.clusterState = 1;
		activity.uiHandler.sendEmptyMessage(1);
	}
	private final Set clusterItems;
	private final Projection projection;
}
