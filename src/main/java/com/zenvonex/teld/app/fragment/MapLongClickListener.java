/*
 * Turns a long press on the map into a search around that point. It swaps the passed view for the
 * bottom panel, drops a pick-point marker, starts a reverse-geocode lookup, resets the activity's
 * search state to the pressed coordinates, vibrates and runs a station search. Nothing happens
 * while the bottom panel is already visible.
 */
package com.zenvonex.teld.app.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.StationSearchActivity;
import com.zenvonex.teld.app.utils.EventTracker;

final class MapLongClickListener implements AMap.OnMapLongClickListener {
	final StationSearchMapFragment owner;
	private final View view;

	MapLongClickListener(StationSearchMapFragment owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public final void onMapLongClick(LatLng latLng) {
		if (this.owner.bottomPanel.getVisibility() != View.VISIBLE) {
			// The panel is prepared and the event logged only while the fragment's initialized
			// flag is false.
			if (!this.owner.initialized) {
				this.owner.prepareBottomPanel();
				EventTracker.trackEvent(this.owner.activity, this.owner.getString(R.string.event_acc_naviready));
			}
			this.view.setVisibility(View.GONE);
			this.owner.bottomPanel.setVisibility(View.VISIBLE);
			this.owner.pickedLatLng = latLng;
			if (this.owner.pickedLatLng != null) {
				// An earlier pick marker is hidden, removed and its icons recycled first. An error
				// midway is ignored and leaves the old reference set.
				if (this.owner.infoMarker != null)
					try {
						if (this.owner.infoMarker.isInfoWindowShown())
							this.owner.infoMarker.hideInfoWindow();
						this.owner.infoMarker.setVisible(false);
						this.owner.infoMarker.remove();
						for (int i = 0; i < this.owner.infoMarker.getIcons().size(); i++) {
							this.owner.infoMarker.getIcons().get(i).recycle();
						}
						this.owner.infoMarker = null;
					} catch (Exception localException) {
					}
				this.owner.address = "";
				this.owner.infoMarker = this.owner.aMap.addMarker(new MarkerOptions().anchor(0.5F, 1.0F)
								.position(this.owner.pickedLatLng).title("").draggable(false)
								.setInfoWindowOffset(6, -3).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pick_point_marker)));
				Handler localHandler = new Handler();
				ShowMarkerInfoRunnable localShowInfoWindowRunnable = new ShowMarkerInfoRunnable(this);
				// The window opens 100 ms later. The runnable reads owner.infoMarker when it
				// fires, so it acts on whichever pick marker is current at that moment.
				localHandler.postDelayed(localShowInfoWindowRunnable, 100L);
			}
			this.owner.activity.areaAdapter.distanceItems.clear();
			final LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
			// Repeats the same cleanup on the marker just added, then adds a fresh one at the same
			// point.
			if (this.owner.infoMarker != null) {
				try {
					if (this.owner.infoMarker.isInfoWindowShown())
						this.owner.infoMarker.hideInfoWindow();
					this.owner.infoMarker.setVisible(false);
					this.owner.infoMarker.remove();
					for (int i = 0; i < this.owner.infoMarker.getIcons().size(); i++) {
						this.owner.infoMarker.getIcons().get(i).recycle();
					}
					this.owner.infoMarker = null;
				} catch (Exception localException) {
				}
			}
			if (this.owner.pickedLatLng != null)
				this.owner.infoMarker = this.owner.aMap.addMarker(new MarkerOptions().anchor(0.5F, 1.0F)
								.position(this.owner.pickedLatLng).title("").draggable(false)
								.setInfoWindowOffset(6, -3).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pick_point_marker)));
			// Reverse geocoding searches 200 metres around the point, and its result arrives later
			// through the geocode search's listener.
			RegeocodeQuery localRegeocodeQuery = new RegeocodeQuery(latLonPoint, 200.0F, "autonavi");
			this.owner.geocodeSearch.getFromLocationAsyn(localRegeocodeQuery);
			// The search centre moves to the pressed point, the keyword and search text are
			// cleared, and paging restarts from the first page.
			this.owner.activity.armLatitude = latLng.latitude;
			this.owner.activity.armLongitude = latLng.longitude;
			this.owner.activity.keyWord = "";
			this.owner.activity.armAddress = "%(~~)%";
			this.owner.activity.searchButton.setText("");
			this.owner.activity.firstPage = true;
			// A failure while refreshing the sort panel is ignored, so the vibration and the
			// search still run.
			try {
				this.owner.activity.refreshSortPanel(true);
			} catch (Exception localException) {
			}
			((Vibrator) this.owner.activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(400L);
			StationSearchActivity localStationSearchActivity = this.owner.activity;
			localStationSearchActivity
					.proSearch(false, false, false, latLng.latitude, latLng.longitude);
		}
	}
}
