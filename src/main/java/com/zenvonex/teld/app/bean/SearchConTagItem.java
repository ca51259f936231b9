/*
 * A flat filter tag that records the group type name with one option's code, name and selected
 * state. SearchConInfo keeps a list of these as its home filter.
 */
package com.zenvonex.teld.app.bean;

public class SearchConTagItem {
	private String filterTypeName;
	private String filterItemName;
	private String filterItemCode;
	/**
	 * Defaults to false until setSelectedFlag is called. It is separate from any ScreeningMode2
	 * flag.
	 */
	private boolean selectedFlag;
	public String getFilterTypeName() {
		return filterTypeName;
	}
	public void setFilterTypeName(String filterTypeName) {
		this.filterTypeName = filterTypeName;
	}
	public String getFilterItemName() {
		return filterItemName;
	}
	public void setFilterItemName(String filterItemName) {
		this.filterItemName = filterItemName;
	}
	public String getFilterItemCode() {
		return filterItemCode;
	}
	public void setFilterItemCode(String filterItemCode) {
		this.filterItemCode = filterItemCode;
	}
	
	public boolean isSelectedFlag() {
		return selectedFlag;
	}
	public void setSelectedFlag(boolean selectedFlag) {
		this.selectedFlag = selectedFlag;
	}
	
	
	
}
