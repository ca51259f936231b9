/*
 * A station comment tag with its ID, name and comment count, plus a selected flag for the tag
 * picker.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 电站评论标签
 */
public class TagInfo implements Serializable {
	private String tagId;
	private String tagName;
	private String commentNum;//评论数
	private boolean checkedFlag;//是否选中

	/**
	 * Leaves every field null and checkedFlag false, for code that fills the object through
	 * setters.
	 */
	public TagInfo() {
	}

	/**
	 * Parameter order is name, ID, count, which differs from the field order; swapping the first
	 * two strings still compiles but mixes them up. checkedFlag stays false.
	 */
	public TagInfo(String tagName, String tagId, String commentNum) {
		this.tagName = tagName;
		this.tagId = tagId;
		this.commentNum = commentNum;
	}
	public String getTagId() {
		return tagId;
	}
	public void setTagId(String tagId) {
		this.tagId = tagId;
	}
	public String getTagName() {
		return tagName;
	}
	public void setTagName(String tagName) {
		this.tagName = tagName;
	}
	public String getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}
	public boolean isCheckedFlag() {
		return checkedFlag;
	}
	public void setCheckedFlag(boolean checkedFlag) {
		this.checkedFlag = checkedFlag;
	}
}
