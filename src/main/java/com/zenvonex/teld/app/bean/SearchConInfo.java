/*
 * Holds the search-condition data: a timestamp, district lists, filter groups, home-filter tags
 * and an update flag. setFilter removes one "我的爱车" item before storing the groups.
 * addOwnerSearchConInfoHelper builds an empty station-owner group and records the position planned
 * for it. updateOwnerFilterList then refills that group from the selected operator options. Calls
 * must come in that order, because both later steps return early while filter or the helper is
 * null.
 */
package com.zenvonex.teld.app.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchConInfo {

	private String timestamp;// 时间戳
	private List<ScreeningMode2> positionBusinessDistrict;// 商圈区域
	private List<ScreeningMode2> positionDistrict;// 所有区域
	/**
	 * Groups of filter options. The list set here is the same list object the caller passed in.
	 */
	private List<SearchConInfoHelper> filter;
	private String hasUpdate;//是否需要更新


	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public List<ScreeningMode2> getPositionBusinessDistrict() {
		return positionBusinessDistrict;
	}

	public void setPositionBusinessDistrict(List<ScreeningMode2> positionBusinessDistrict) {
		this.positionBusinessDistrict = positionBusinessDistrict;
	}

	public List<ScreeningMode2> getPositionDistrict() {
		return positionDistrict;
	}

	public void setPositionDistrict(List<ScreeningMode2> positionDistrict) {
		this.positionDistrict = positionDistrict;
	}

	public List<SearchConInfoHelper> getFilter() {
		return filter;
	}

	/**
	 * 设置时去掉“我的爱车”筛选条件
	 */
	public void setFilter(List<SearchConInfoHelper> filter) {
		boolean flag = false;
		// filter must not be null. Groups are scanned from last to first, and items within a group
		// from the end, so removing by index does not shift the items still to check.
		for (int i = filter.size() - 1; i >= 0; i--) {
			List<ScreeningMode2> temps = filter.get(i).getFilterItem();
			if (temps == null) {
				continue;
			}
			for (int j = temps.size() - 1; j >= 0; j--) {
				if(TextUtils.equals(temps.get(j).getItemName(), "我的爱车")) {
					// Removes from the group's own item list, so the caller's data changes too.
					// Only the first match found from the end is removed.
					temps.remove(j);
					flag = true;
					break;
				}
			}
			//只需要去掉一个，所以当找到我的爱车，并去掉后立即退出循环
			if(flag) {
				break;
			}
		}
		this.filter = filter;
	}

	public String getHasUpdate() {
		// A null or empty value reads as "TRUE".
		return TextUtils.isEmpty(hasUpdate) ? "TRUE" : hasUpdate;
	}

	public void setHasUpdate(String hasUpdate) {
		this.hasUpdate = hasUpdate;
	}

	/**
	 * Public and shared with callers. It stays null until addOwnerSearchConInfoHelper runs with a
	 * non-null filter.
	 */
	public SearchConInfoHelper stationOwnerHelper;// 场站所有方
	// 在filter中的位置，刷新是需要重新赋值
	public int ownerIndex = -1;

	/**
	 * 创建场站所有方选项，并记录其在filter中的位置
	 */
	public void addOwnerSearchConInfoHelper() {
		// With no filter, nothing is created or changed, and ownerIndex keeps its old value.
		if (filter == null) {
			return;
		}
		stationOwnerHelper = new SearchConInfoHelper();
		stationOwnerHelper.setFilterTypeName("stationOwner");
		stationOwnerHelper.setFilterTypeDesc("场站所有方");
		List<ScreeningMode2> temp = new ArrayList<ScreeningMode2>();
		stationOwnerHelper.setFilterItem(temp);
		int index = -1;
		for (int i = 0; i < filter.size(); i++) {
			SearchConInfoHelper group = filter.get(i);
			if (TextUtils.equals(group.getFilterTypeName(), "operatorType")) {
				index = i + 1;
				break;
			}
		}
		// The index ends up two past the operatorType group. If that group is at 2, index becomes
		// 3 and then 4. If there is no such group, -1 becomes 0. The helper is not inserted into
		// filter here; only the position is stored.
		index++;
		ownerIndex = index;
	}

	/**
	 * 需要根据运营方赋值
	 */
	public void updateOwnerFilterList() {
		if (filter == null || stationOwnerHelper == null) {
			return;
		}
		// Cleared first, so repeated calls do not pile up owners. If no operator group is found
		// after this, the owner group stays empty.
		stationOwnerHelper.getFilterItem().clear();
		SearchConInfoHelper operatorGroup = null;
		for(int i = 0; i < filter.size(); i++) {
			SearchConInfoHelper group = filter.get(i);
			if (TextUtils.equals(group.getFilterTypeName(), "operatorType")) {
				operatorGroup = group;
				break;
			}
		}
		if (operatorGroup == null) {
			return;
		}
		List<ScreeningMode2> operators = operatorGroup.getFilterItem();
		if (operators == null) {
			return;
		}
		for (int j = 0; j < operators.size(); j++) {
			ScreeningMode2 operator = operators.get(j);
			if (operator.isSelectedFlag()) {
				if (operator.getStationOwner() != null) {
					// Adds the same option objects, not copies, so a selection change on an owner
					// is seen in both lists. Owners of each selected operator are added in order,
					// and duplicates are not removed.
					stationOwnerHelper.getFilterItem().addAll(operator.getStationOwner());
				}
			}
		}
	}

	/**
	 * Filled only through its setter and returned by reference.
	 */
	private List<SearchConTagItem> homeFilter;

	public List<SearchConTagItem> getHomeFilter() {
		return homeFilter;
	}

	public void setHomeFilter(List<SearchConTagItem> homeFilter) {
		this.homeFilter = homeFilter;
	}
}
