/*
 * Holds one page of system notices: the page count, kept as a string, and the notice rows, set and
 * read through plain getters and setters.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.bean.SysNoticeInfo;

import java.util.List;

/**
 * 系统消息分页数据：总页数和本页的消息
 */
public class NoticeListHelper {
	private String pageCount;
	private List<SysNoticeInfo> rows;

	public String getPageCount() {
		return pageCount;
	}

	public void setPageCount(String pageCount) {
		this.pageCount = pageCount;
	}

	public List<SysNoticeInfo> getRows() {
		return rows;
	}

	public void setRows(List<SysNoticeInfo> rows) {
		this.rows = rows;
	}
}
