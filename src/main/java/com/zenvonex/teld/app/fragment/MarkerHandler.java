/*
 * Keeps visible-station reloads one at a time. Message 0 forwards to message 1 only while no load
 * is busy. Message 1 sets busy and loads from the first queued projection. Message 2 takes a
 * marker off the map and recycles its bitmaps.
 */
package com.zenvonex.teld.app.fragment;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.Projection;
import com.amap.api.maps.model.Marker;

final class MarkerHandler extends Handler {

	final StationSearchMapFragment owner;

	MarkerHandler(StationSearchMapFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 0: refresh requested, 1: load the queued projection, 2: remove a marker
		case 0:
			if (!this.owner.busy) {
				sendEmptyMessage(1);
			}
			break;
		case 1:
			if (this.owner.projections.size() > 0) {
				try {
					this.owner.busy = true;
					Projection p = this.owner.projections.get(0);
					// Only the first queued projection is loaded; later ones queued by camera
					// moves are discarded with the rest of the queue.
					this.owner.projections.clear();
					this.owner.loadVisibleStations(p);
				} catch (Exception e) {
					// A failed load clears busy and the queue, so later message 0 requests are not
					// blocked.
					this.owner.busy = false;
					this.owner.projections.clear();
				}
			}
			break;
		case 2:
			Marker m = (Marker) msg.obj;
			try {
				if (m.isInfoWindowShown()) {
					m.hideInfoWindow();
				}
				if (this.owner.selectedMarker != null&&this.owner.selectedMarker.hashCode()==m.hashCode()) {
					this.owner.selectedMarker=null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			m.setVisible(false);
			m.remove();
			if (m.getIcons()!=null){
				for (int i = 0; i < m.getIcons().size(); i++) {
					if (m.getIcons().get(i).getBitmap()!=null){
						m.getIcons().get(i).getBitmap().recycle();
					}
				}
			}
			break;
		}
	}
}
