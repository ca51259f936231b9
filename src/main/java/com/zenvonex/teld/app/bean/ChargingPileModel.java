/*
 * Holds one row of the user's pile list: application and terminal identifiers, a station summary,
 * the share and fast flags, and the audit state. It is a plain mutable bean and, unlike most of
 * its neighbours, does not implement Serializable. stationType is its only int field, so it reads
 * 0 when unset, while every String field reads null.
 */
package com.zenvonex.teld.app.bean;

/**
 * 我的个人桩
 */
public class ChargingPileModel {
	private String applyID;//申请ID
	private String terminalCode;//终端编号
	private String stationID;
	/**
	 * No meaning for the numbers is defined here. Because 0 is also the unset value, an explicit 0
	 * cannot be told apart from a missing one.
	 */
	private int stationType;//电站类型
	private String stationName;
	private String stationAddress;
	private String stationImgDefault;
	/**
	 * isShare and isFast are text flags whose accepted values are not checked here.
	 */
	private String isShare;//是否共享
	private String isFast;
	/**
	 * auditStateCode and auditStateName are set separately, with no link kept between them.
	 */
	private String auditStateCode;//审核状态
	private String auditStateName;
	public String getStationID() {
		return stationID;
	}
	public void setStationID(String stationID) {
		this.stationID = stationID;
	}
	public int getStationType() {
		return stationType;
	}
	public void setStationType(int stationType) {
		this.stationType = stationType;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public String getStationAddress() {
		return stationAddress;
	}
	public void setStationAddress(String stationAddress) {
		this.stationAddress = stationAddress;
	}
	public String getStationImgDefault() {
		return stationImgDefault;
	}
	public void setStationImgDefault(String stationImgDefault) {
		this.stationImgDefault = stationImgDefault;
	}
	public String getIsShare() {
		return isShare;
	}
	public void setIsShare(String isShare) {
		this.isShare = isShare;
	}
	public String getIsFast() {
		return isFast;
	}
	public void setIsFast(String isFast) {
		this.isFast = isFast;
	}
	public String getAuditStateCode() {
		return auditStateCode;
	}
	public void setAuditStateCode(String auditStateCode) {
		this.auditStateCode = auditStateCode;
	}
	public String getAuditStateName() {
		return auditStateName;
	}
	public void setAuditStateName(String auditStateName) {
		this.auditStateName = auditStateName;
	}
	public String getApplyID() {
		return applyID;
	}
	public void setApplyID(String applyID) {
		this.applyID = applyID;
	}
	public String getTerminalCode() {
		return terminalCode;
	}
	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}
}
