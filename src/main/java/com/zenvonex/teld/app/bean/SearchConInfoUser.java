/*
 * Holds two lists of user filter groups, device and filter. filter is created empty on its first
 * read, so it is never null.
 */
package com.zenvonex.teld.app.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchConInfoUser {
	private List<SearchConInfoHelperUser> device;
	private List<SearchConInfoHelperUser> filter;
	public List<SearchConInfoHelperUser> getDevice() {
		return device;
	}
	public void setDevice(List<SearchConInfoHelperUser> device) {
		this.device = device;
	}
	public List<SearchConInfoHelperUser> getFilter() {
		// A null list is replaced with an empty one, so getFilter never returns null. getDevice
		// can still return null.
		if (filter == null) {
			filter = new ArrayList<SearchConInfoHelperUser>();
		}
		return filter;
	}
	public void setFilter(List<SearchConInfoHelperUser> filter) {
		this.filter = filter;
	}
	
	
}
