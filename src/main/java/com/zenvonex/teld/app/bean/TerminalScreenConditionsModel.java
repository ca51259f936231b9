/*
 * One group of terminal filter options: its type name, a description and the selectable items.
 */
package com.zenvonex.teld.app.bean;

import java.util.List;

/**
 * 终端筛选条件的一组（类型名、描述和可选项）
 */
public class TerminalScreenConditionsModel {
	private String filterTypeName;
	private String filterTypeDesc;
	/**
	 * Not initialized, so it is null until set, unlike the list in SearchConInfoHelperUser, which
	 * starts empty; check for null before iterating.
	 */
	private List<TerminalScreenMatterModel> filterItem;
	public String getFilterTypeName() {
		return filterTypeName;
	}
	public void setFilterTypeName(String filterTypeName) {
		this.filterTypeName = filterTypeName;
	}
	public String getFilterTypeDesc() {
		return filterTypeDesc;
	}
	public void setFilterTypeDesc(String filterTypeDesc) {
		this.filterTypeDesc = filterTypeDesc;
	}
	public List<TerminalScreenMatterModel> getFilterItem() {
		return filterItem;
	}
	public void setFilterItem(List<TerminalScreenMatterModel> filterItem) {
		this.filterItem = filterItem;
	}
}
