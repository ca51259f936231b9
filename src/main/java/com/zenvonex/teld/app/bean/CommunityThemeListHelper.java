/*
 * Holds the rows of one topic-list response as a single list of CommunityThemeListInfo, which is
 * set and read whole and starts as null until setRows is called.
 */
package com.zenvonex.teld.app.bean;

import java.util.List;

/**
 * 话题列表接口返回的数据：话题行
 */
public class CommunityThemeListHelper {
	private List<CommunityThemeListInfo> rows;

	public List<CommunityThemeListInfo> getRows() {
		return rows;
	}

	public void setRows(List<CommunityThemeListInfo> rows) {
		this.rows = rows;
	}
}
