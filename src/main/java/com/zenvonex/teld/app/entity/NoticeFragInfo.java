/*
 * Holds one row of the notice centre, built whole in the constructor with no setters, so a changed
 * unread count needs a new object.
 */
package com.zenvonex.teld.app.entity;

/**
 * 消息中心的一行：图标、标题、最新一条内容和未读数
 */
public class NoticeFragInfo {
	private int imgIcon;
	private String title;
	private String description;
	private int unreadnum;

	public NoticeFragInfo(int imgIcon, String title, String description, int unreadnum) {
		this.imgIcon = imgIcon;
		this.title = title;
		this.description = description;
		this.unreadnum = unreadnum;
	}

	public int getImgIcon() {
		return imgIcon;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public int getUnreadnum() {
		return unreadnum;
	}
}
