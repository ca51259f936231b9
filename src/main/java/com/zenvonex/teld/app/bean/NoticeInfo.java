/*
 * Holds one maintenance notice, a title and an HTML body, as a Serializable value.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 系统维护公告：标题和 HTML 格式的正文
 */
public class NoticeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	/**
	 * notice holds the body markup as plain text; this class does no rendering or escaping.
	 */
	private String notice;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}
}
