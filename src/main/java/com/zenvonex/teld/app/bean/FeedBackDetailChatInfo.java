/*
 * Plain holder for one entry of FeedBackDetailInfo's FbrVM list: seven String fields, each
 * returned exactly as set with no null defaulting.
 */
package com.zenvonex.teld.app.bean;

public class FeedBackDetailChatInfo {
	private String FRID;
	private String FRType;
	private String ReplyUserID;
	private String ReplyUserName;
	private String ReplyTime;
	private String FRContent;
	/**
	 * Kept apart from ReplyTime, and neither is derived from the other, so whoever fills the
	 * object must set both.
	 */
	private String ReplyTimeValue;
	public String getFRID() {
		return FRID;
	}
	public void setFRID(String fRID) {
		FRID = fRID;
	}
	public String getFRType() {
		return FRType;
	}
	public void setFRType(String fRType) {
		FRType = fRType;
	}
	public String getReplyUserID() {
		return ReplyUserID;
	}
	public void setReplyUserID(String replyUserID) {
		ReplyUserID = replyUserID;
	}
	public String getReplyUserName() {
		return ReplyUserName;
	}
	public void setReplyUserName(String replyUserName) {
		ReplyUserName = replyUserName;
	}
	public String getReplyTime() {
		return ReplyTime;
	}
	public void setReplyTime(String replyTime) {
		ReplyTime = replyTime;
	}
	public String getFRContent() {
		return FRContent;
	}
	public void setFRContent(String fRContent) {
		FRContent = fRContent;
	}
	public String getReplyTimeValue() {
		return ReplyTimeValue;
	}
	public void setReplyTimeValue(String replyTimeValue) {
		ReplyTimeValue = replyTimeValue;
	}
	
	
}
