package com.zenvonex.teld.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of a user's saved search conditions: the filter type and the codes chosen in it.
 * Read from the saved conditions, and sent the same way when they are stored.
 */
public class SearchConInfoHelperUser {
	private String filterTypeName;
	private List<String> filterItem = new ArrayList<String>();

	public String getFilterTypeName() {
		return filterTypeName;
	}

	public void setFilterTypeName(String filterTypeName) {
		this.filterTypeName = filterTypeName;
	}

	public List<String> getFilterItem() {
		return filterItem;
	}

	public void setFilterItem(List<String> filterItem) {
		this.filterItem = filterItem;
	}
}
