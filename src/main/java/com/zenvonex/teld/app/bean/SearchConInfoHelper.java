/*
 * Represents one filter group: its type code, display name, option list and an optional
 * description URL. It also holds UI objects for that group: the adapter that shows its options and
 * the view of the chosen item. These UI objects stay referenced for as long as the group object is
 * kept.
 */
package com.zenvonex.teld.app.bean;

import android.view.View;

import com.zenvonex.teld.app.adapter.ScreeningButtonAdapter;

import java.util.List;

public class SearchConInfoHelper {

	private String filterTypeName;// 类型编号
	private String filterTypeDesc;// 类型名字
	/**
	 * May be null; SearchConInfo skips or returns early on null option lists.
	 */
	private List<ScreeningMode2> filterItem;
	private String descUrl;
	/**
	 * Set by whatever code shows this group; the data class only holds the reference.
	 */
	private ScreeningButtonAdapter search4ItemAdapter;
	/**当前选中的itemView*/
	private View layoutView;
	
	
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

	public List<ScreeningMode2> getFilterItem() {
		return filterItem;
	}

	public void setFilterItem(List<ScreeningMode2> filterItem) {
		this.filterItem = filterItem;
	}

	/**
	 * 有些数据包含说明，返回说明url
	 */
	public String getDescUrl() {
		return descUrl;
	}
	
	public void setDescUrl(String descUrl){
		this.descUrl = descUrl;
	}

	public ScreeningButtonAdapter getSearch4ItemAdapter() {
		return search4ItemAdapter;
	}

	public void setSearch4ItemAdapter(ScreeningButtonAdapter search4ItemAdapter) {
		this.search4ItemAdapter = search4ItemAdapter;
	}

	/**
	 * Returns the stored view, or null when none has been set.
	 */
	public View getLayoutView() {
		return layoutView;
	}

	public void setLayoutView(View layoutView) {
		this.layoutView = layoutView;
	}
	
	

}
