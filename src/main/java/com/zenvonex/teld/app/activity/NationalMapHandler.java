/*
 * Serialises marker clustering requests and removes markers on the thread it is bound to.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.Marker;

/**
 * Handler for the national map. Handles cluster refresh and marker removal.
 */
final class NationalMapHandler extends Handler
{
	final NationalMapActivity activity;
	NationalMapHandler(final NationalMapActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public final void handleMessage(final Message msg)
	{
		switch (msg.what)
		{
		case 0: // Trigger cluster refresh unless one is running
			// clusterPending stays true from the start of a refresh until NationalMapClusterThread
			// clears it and sends message 1 again, which picks up projections queued meanwhile.
			if (!activity.clusterPending)
			{
				sendEmptyMessage(1);
			}
			break;
		case 1: // Execute cluster refresh with the queued projection
			if (activity.projections.size() > 0)
			{
				try
				{
					activity.clusterPending = true;
					Projection projection = activity.projections.get(0);
					// Only the first queued projection is used and the rest are dropped, so three
					// queued camera moves cause one refresh.
					activity.projections.clear();
					activity.refreshVisibleClusters(projection);
				} catch (Exception e)
				{
					// If starting the refresh throws, the queue is emptied and the flag reset so
					// the next message can try again.
					activity.projections.clear();
					activity.clusterPending = false;
				}
			}
			break;
		case 2: // Remove a marker from map
			Marker marker = (Marker) msg.obj;
			try
			{
				marker.hideInfoWindow();
				// Markers are matched by hashCode. If hideInfoWindow throws, this check is skipped
				// and infoMarker stays set.
				if (activity.infoMarker != null
						&& activity.infoMarker.hashCode() == marker.hashCode())
				{
					activity.infoMarker = null;
				}
			} catch (Exception e)
			{
			}
			marker.setVisible(false);
			marker.remove();
			// Icon bitmaps are recycled only after the marker has been hidden and removed.
			if (marker.getIcons() != null)
			{
				for (int i = 0; i < marker.getIcons().size(); i++)
				{
					if (marker.getIcons().get(i).getBitmap() != null)
					{
						marker.getIcons().get(i).getBitmap().recycle();
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
