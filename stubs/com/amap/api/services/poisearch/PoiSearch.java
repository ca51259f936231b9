/* Stand-in for AMap's com.amap.api.services.poisearch.PoiSearch (AMap is not served; see stubs/README). */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Searches the stand-in's place list (PlaceData): places whose name or address holds the keyword
 * (or whose city it names), of one of the query's types, inside the bound if one is set, else in
 * the query's city. Pages are counted from 0. The result comes to the listener on the main thread
 * with code 1000.
 */
public class PoiSearch {
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}

	public static class Query {
		private final String query;
		private final String ctgr;
		private final String city;
		private int pageSize = 20;
		private int pageNum;

		public Query(String query, String ctgr, String city) {
			this.query = query;
			this.ctgr = ctgr;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	public static class SearchBound {
		private final LatLonPoint center;
		private final int radiusInMeters;
		private final boolean distanceSort;

		public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
			this.center = center;
			this.radiusInMeters = radiusInMeters;
			this.distanceSort = isDistanceSort;
		}
	}

	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void searchPOIAsyn() {
		final PoiResult result = search();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(result, 1000);
				}
			}
		});
	}

	private PoiResult search() {
		List<PlaceData.Place> found = new ArrayList<PlaceData.Place>();
		for (PlaceData.Place p : PlaceData.all()) {
			boolean inArea = bound != null
					? p.distanceTo(bound.center.getLatitude(), bound.center.getLongitude()) <= bound.radiusInMeters
					: p.inCity(query.city);
			if (inArea && p.ofType(query.ctgr) && p.matches(query.query)) {
				found.add(p);
			}
		}
		if (bound != null && bound.distanceSort) {
			final LatLonPoint c = bound.center;
			Collections.sort(found, new Comparator<PlaceData.Place>() {
				@Override
				public int compare(PlaceData.Place a, PlaceData.Place b) {
					return Double.compare(a.distanceTo(c.getLatitude(), c.getLongitude()),
							b.distanceTo(c.getLatitude(), c.getLongitude()));
				}
			});
		}
		ArrayList<PoiItem> page = new ArrayList<PoiItem>();
		for (int i = query.pageNum * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) {
			PlaceData.Place p = found.get(i);
			page.add(new PoiItem(p.id, p.point(), p.name, p.address()));
		}
		return new PoiResult(query, page);
	}
}
