/*
 * Serializable reply record whose getters fill in missing text: alias and content return "" for
 * null or empty, and the reply target id falls back to a second field. Reply time is kept both as
 * ReplyTime and as ReplyTimeValue strings, with no conversion between them.
 */
package com.zenvonex.teld.app.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 回复列表，回复给谁，内容，时间
 */
public class DynamicReplyListModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 回复记录ID号
	 */
	private String ID;
	
	/**
	 * 回复人ID(自己ID)
	 */
	private String ReplyUserID;

	/**
	 * 回复人别名(自己昵称)
	 */
	private String ReplyAlias;

	/**
	 * 回复给谁的ID(回复目标ID)
	 */
	private String ReplyToUserID;

	/**
	 * Written only through setReplyToID and read only as the fallback inside getReplyToUserID; it
	 * has no getter of its own.
	 */
	private String ReplyToID;

	/**
	 * 回复给目标昵称
	 */
	private String ReplyToAlias;

	/**
	 * 回复内容
	 */
	private String Content;

	/**
	 * 回复时间
	 */
	private String ReplyTime;
	
	private String ReplyTimeValue;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getReplyUserID() {
		return ReplyUserID;
	}

	public void setReplyUserID(String replyUserID) {
		ReplyUserID = replyUserID;
	}

	public String getReplyAlias() {
		return TextUtils.isEmpty(ReplyAlias) ? "" : ReplyAlias;
	}

	public void setReplyAlias(String replyAlias) {
		ReplyAlias = replyAlias;
	}

	public String getReplyToUserID() {
		// ReplyToUserID wins when non-empty, else ReplyToID when non-empty, else "". For example,
		// an empty ReplyToUserID and a ReplyToID of "42" give "42".
		return TextUtils.isEmpty(ReplyToUserID) ? (TextUtils
				.isEmpty(ReplyToID) ? "" : ReplyToID) : ReplyToUserID;
	}

	public void setReplyToUserID(String replyToUserID) {
		ReplyToUserID = replyToUserID;
	}

	public String getReplyToAlias() {
		return ReplyToAlias;
	}

	public void setReplyToAlias(String replyToAlias) {
		ReplyToAlias = replyToAlias;
	}

	public String getContent() {
		return TextUtils.isEmpty(Content) ? "" : Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getReplyTime() {
		return ReplyTime;
	}

	public void setReplyTime(String replyTime) {
		ReplyTime = replyTime;
	}

	public void setReplyToID(String replyToID) {
		ReplyToID = replyToID;
	}

	public String getReplyTimeValue() {
		return ReplyTimeValue;
	}

	public void setReplyTimeValue(String replyTimeValue) {
		ReplyTimeValue = replyTimeValue;
	}

}
