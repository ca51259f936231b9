package com.zenvonex.teld.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The search conditions a user stores on the server: one group per filter type.
 */
public class StoreFilterHelper {
	private String filterProject;
	private List<SearchConInfoHelperUser> filterData = new ArrayList<SearchConInfoHelperUser>();

	public String getFilterProject() {
		return filterProject;
	}

	public void setFilterProject(String filterProject) {
		this.filterProject = filterProject;
	}

	public List<SearchConInfoHelperUser> getFilterData() {
		return filterData;
	}
}
