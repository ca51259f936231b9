package com.zenvonex.teld.app.bean;

import java.util.List;

/**
 * One page of station search results. The counts come as text; reading one that is not a number
 * throws.
 */
public class StationInfoHelper {
	private List<StationInfo> stations;
	private String currentPage;
	private String itemCount;
	private String pageCount;

	public List<StationInfo> getStations() {
		return stations;
	}

	public void setStations(List<StationInfo> stations) {
		this.stations = stations;
	}

	public int getCurrentPage() {
		return Integer.parseInt(currentPage);
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public int getItemCount() {
		return Integer.parseInt(itemCount);
	}

	public void setItemCount(String itemCount) {
		this.itemCount = itemCount;
	}

	public int getPageCount() {
		return Integer.parseInt(pageCount);
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}
}
