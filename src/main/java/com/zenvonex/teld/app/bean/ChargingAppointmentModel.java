/*
 * Holds one reserved charging order from the booking user's side: order state, the reserved start
 * time and hold deadline, the cancel flags, and the station's identity, location, contact and
 * owner. Its three flags are primitive booleans, so an unset flag reads false rather than null.
 * All other fields are Strings. It implements Serializable with a fixed serialVersionUID.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 一条预约充电订单
 */
public class ChargingAppointmentModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderId;
	private String stateCode;//订单状态
	private String stateName;
	private String orderDealDesc;//处理说明
	private String startTime;//预约充电时间
	private String endTime;//预留截止时间
	/**
	 * Defaults to false, so a freshly built object shows the order as not cancellable until the
	 * flag is set.
	 */
	private boolean canCancel;//是否可取消
	/**
	 * The field name starts with "is", so the accessors become getIsTerminalOwnerCancel and
	 * setIsTerminalOwnerCancel. The bean property is therefore isTerminalOwnerCancel, not
	 * terminalOwnerCancel.
	 */
	private boolean isTerminalOwnerCancel;//是否桩主取消
	/**
	 * A boolean that defaults to false. Like the other two flags it uses a get-prefixed accessor,
	 * getTeldStation, rather than an is-prefixed one.
	 */
	private boolean teldStation;
	private String terminalCode;
	private String stationId;
	private String stationName;
	private String stationAddress;
	private String stationImg;
	/**
	 * stationlng and stationlat are coordinates kept as text and never parsed here. A caller that
	 * needs numbers must parse them itself and handle null or bad input, as CityInfo.getCityLatD
	 * does for its own field.
	 */
	private String stationlng;
	private String stationlat;
	private String linkTel;//联系电话
	/**
	 * The three stationOwner fields describe the station's owner, not the booking user. Note the
	 * upper-case ID in this field's accessor names.
	 */
	private String stationOwnerUserID;
	private String stationOwnerNickName;
	private String stationOwnerHeadImg;
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getStateCode() {
		return stateCode;
	}
	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}
	public String getStateName() {
		return stateName;
	}
	public void setStateName(String stateName) {
		this.stateName = stateName;
	}
	public String getOrderDealDesc() {
		return orderDealDesc;
	}
	public void setOrderDealDesc(String orderDealDesc) {
		this.orderDealDesc = orderDealDesc;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public boolean getCanCancel() {
		return canCancel;
	}
	public void setCanCancel(boolean canCancel) {
		this.canCancel = canCancel;
	}
	public boolean getIsTerminalOwnerCancel() {
		return isTerminalOwnerCancel;
	}
	public void setIsTerminalOwnerCancel(boolean isTerminalOwnerCancel) {
		this.isTerminalOwnerCancel = isTerminalOwnerCancel;
	}
	public boolean getTeldStation() {
		return teldStation;
	}
	public void setTeldStation(boolean teldStation) {
		this.teldStation = teldStation;
	}
	public String getTerminalCode() {
		return terminalCode;
	}
	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}
	public String getStationId() {
		return stationId;
	}
	public void setStationId(String stationId) {
		this.stationId = stationId;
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
	public String getStationImg() {
		return stationImg;
	}
	public void setStationImg(String stationImg) {
		this.stationImg = stationImg;
	}
	public String getStationlng() {
		return stationlng;
	}
	public void setStationlng(String stationlng) {
		this.stationlng = stationlng;
	}
	public String getStationlat() {
		return stationlat;
	}
	public void setStationlat(String stationlat) {
		this.stationlat = stationlat;
	}
	public String getLinkTel() {
		return linkTel;
	}
	public void setLinkTel(String linkTel) {
		this.linkTel = linkTel;
	}
	public String getStationOwnerUserID() {
		return stationOwnerUserID;
	}
	public void setStationOwnerUserID(String stationOwnerUserID) {
		this.stationOwnerUserID = stationOwnerUserID;
	}
	public String getStationOwnerNickName() {
		return stationOwnerNickName;
	}
	public void setStationOwnerNickName(String stationOwnerNickName) {
		this.stationOwnerNickName = stationOwnerNickName;
	}
	public String getStationOwnerHeadImg() {
		return stationOwnerHeadImg;
	}
	public void setStationOwnerHeadImg(String stationOwnerHeadImg) {
		this.stationOwnerHeadImg = stationOwnerHeadImg;
	}
}
