/*
 * One selectable filter option with a code, a display name, current and previous selection flags,
 * and a spare boolean. It can also hold a list of station-owner sub-options of the same type,
 * which the search-condition model copies into its owner group when this option is selected.
 */
package com.zenvonex.teld.app.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 筛选项数据Model
 */
public class ScreeningMode2 {

	public ScreeningMode2() {
		super();
	}

	/**
	 * 以编号、名称和选中状态创建筛选项
	 */
	public ScreeningMode2(String filterTypeName, String filterTypeDesc, boolean is) {
		// Goes through the setters, so the stored values match what the setters would store.
		super();
		setItemCode(filterTypeName);
		setItemName(filterTypeDesc);
		setSelectedFlag(is);
	}

	/**
	 * 上一次点击
	 */
	private boolean lastSelectedFlag = false;

	public boolean isLastSelectedFlag() {
		return lastSelectedFlag;
	}

	public void setLastSelectedFlag(boolean lastSelectedFlag) {
		this.lastSelectedFlag = lastSelectedFlag;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public String getItemName() {
		// Null and empty names both read as "", so callers such as SearchConInfo.setFilter never
		// compare against null.
		return TextUtils.isEmpty(itemName) ? "" : itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public boolean isSelectedFlag() {
		return isSelectedFlag;
	}

	public void setSelectedFlag(boolean isSelectedFlag) {
		this.isSelectedFlag = isSelectedFlag;
	}

	/**
	 * Nested owner options are read by SearchConInfo.updateOwnerFilterList only for options whose
	 * selected flag is true.
	 */
	public List<ScreeningMode2> getStationOwner() {
		return stationOwner;
	}

	public void setStationOwner(List<ScreeningMode2> stationOwner) {
		this.stationOwner = stationOwner;
	}

	public boolean isExtraHelperFlag() {
		return extraHelperFlag;
	}

	public void setExtraHelperFlag(boolean extraHelperFlag) {
		this.extraHelperFlag = extraHelperFlag;
	}

	/**
	 * 编号
	 */
	private String itemCode;
	/**
	 * 名称
	 */
	private String itemName;
	/**
	 * 是否选中
	 */
	private boolean isSelectedFlag = false;

	/**
	 * Defaults to false; this class gives it no meaning of its own.
	 */
	private boolean extraHelperFlag;

	/**
	 * 场站所有方
	 */
	private List<ScreeningMode2> stationOwner;

}
