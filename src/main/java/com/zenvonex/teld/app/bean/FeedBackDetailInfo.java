/*
 * Plain holder for a feedback record: its id, title, source, type, time, state and content
 * strings, plus FbrVM, a list of FeedBackDetailChatInfo entries, and FdiVM, a list of
 * FeedBackDetailHelper entries. No getter defaults anything, and lists come back exactly as set,
 * including null, so callers check them before iterating.
 */
package com.zenvonex.teld.app.bean;

import java.util.List;

public class FeedBackDetailInfo {
	private String CFID;
	private String CFTitle;
	private String CFSourceFrom;
	private String CFType;
	private String CFTime;
	private String CFState;
	private String CFContent;
	private List<FeedBackDetailChatInfo> FbrVM;
	private List<FeedBackDetailHelper> FdiVM;
	/**
	 * Kept as its own string next to CFTime; setting one does not update the other.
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
	public List<FeedBackDetailChatInfo> getFbrVM() {
		return FbrVM;
	}
	public void setFbrVM(List<FeedBackDetailChatInfo> fbrVM) {
		FbrVM = fbrVM;
	}
	public List<FeedBackDetailHelper> getFdiVM() {
		return FdiVM;
	}
	public void setFdiVM(List<FeedBackDetailHelper> fdiVM) {
		FdiVM = fdiVM;
	}
	public String getCFTimeValue() {
		return CFTimeValue;
	}
	public void setCFTimeValue(String cFTimeValue) {
		CFTimeValue = cFTimeValue;
	}

	
	
}
