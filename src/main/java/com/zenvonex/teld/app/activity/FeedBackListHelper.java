/*
 * Holds one page of feedback results: the total page count, kept as a string, and the feedback
 * rows of that page, set and read through plain getters and setters.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.FeedBackListInfo;

import java.util.List;

/**
 * 反馈列表的一页：总页数和本页的反馈
 */
public class FeedBackListHelper {
	private String pageCount;
	private List<FeedBackListInfo> rows;

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public List<FeedBackListInfo> getRows() {
		return rows;
	}

	public void setRows(List<FeedBackListInfo> rows) {
		this.rows = rows;
	}
}
