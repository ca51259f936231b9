/*
 * Holds the two result lists of one keyword search, places and stations, each filled separately.
 */
package com.zenvonex.teld.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 关键词搜索的结果：地点在前，电站在后
 */
public class SoundSearchModel {
	/**
	 * Both lists start empty rather than null, so a result with no places or no stations can be
	 * iterated directly; passing null to a setter undoes that.
	 */
	private List<SoundSearchDestinationsModel> destinations = new ArrayList<SoundSearchDestinationsModel>();
	private List<StationInfo> stations = new ArrayList<StationInfo>();
	public List<SoundSearchDestinationsModel> getDestinations() {
		return destinations;
	}
	public void setDestinations(List<SoundSearchDestinationsModel> destinations) {
		this.destinations = destinations;
	}
	public List<StationInfo> getStations() {
		return stations;
	}
	public void setStations(List<StationInfo> stations) {
		this.stations = stations;
	}
}
