/*
 * Holds one feedback list entry as plain strings, with a getter and setter per field and no
 * conversion or validation. Every value, including the times and the state and read fields, is
 * stored and returned exactly as set, so callers must parse or interpret them themselves.
 */
package com.zenvonex.teld.app.bean;

public class FeedBackListInfo {
	private String CFID;
	private String CFTitle;
	private String CFSourceFrom;
	private String CFType;
	private String CFTime;
	private String CFState;
	private String CFContent;	
	private String FRReplyTime;
	private String FRRead;
	/**
	 * CFTimeValue sits beside CFTime, but nothing here derives one from the other, so setting one
	 * leaves the other unchanged.
	 */
	private String CFTimeValue;	
	
	public String getCFID() {
		return CFID;
	}
	public void setCFID(String cFID) {
		CFID = cFID;
	}
	public String getCFTitle() {
		return CFTitle;
	}
	public void setCFTitle(String cFTitle) {
		CFTitle = cFTitle;
	}
	public String getCFSourceFrom() {
		return CFSourceFrom;
	}
	public void setCFSourceFrom(String cFSourceFrom) {
		CFSourceFrom = cFSourceFrom;
	}
	public String getCFType() {
		return CFType;
	}
	public void setCFType(String cFType) {
		CFType = cFType;
	}
	public String getCFTime() {
		return CFTime;
	}
	public void setCFTime(String cFTime) {
		CFTime = cFTime;
	}
	public String getCFState() {
		return CFState;
	}
	public void setCFState(String cFState) {
		CFState = cFState;
	}
	public String getCFContent() {
		return CFContent;
	}
	public void setCFContent(String cFContent) {
		CFContent = cFContent;
	}
	public String getFRReplyTime() {
		return FRReplyTime;
	}
	public void setFRReplyTime(String fRReplyTime) {
		FRReplyTime = fRReplyTime;
	}
	public String getFRRead() {
		return FRRead;
	}
	public void setFRRead(String fRRead) {
		FRRead = fRRead;
	}
	public String getCFTimeValue() {
		return CFTimeValue;
	}
	public void setCFTimeValue(String cFTimeValue) {
		CFTimeValue = cFTimeValue;
	}	
}
