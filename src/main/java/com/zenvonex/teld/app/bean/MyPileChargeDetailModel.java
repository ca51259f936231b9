/*
 * Holds the record of one charging session at a personal pile, all as text: order identifiers, the
 * user who charged, station and terminal, charge mode and price text, duration, energy and the two
 * money parts, start and end times, and the stop code with its reason. The per-period breakdown is
 * a list of ChargeDetialTimeChargeModel that starts empty. The class is Serializable so a full
 * record can be passed between components, and every field has a plain getter and setter.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人桩充电记录详情
 */
public class MyPileChargeDetailModel implements Serializable {
	/**
	 * Fixed at 1L; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String orderId;// 订单ID
	private String orderCode;// 订单编号
	private String userID;// 充电用户ID
	private String userNickName;// 充电用户昵称
	private String userMobile;// 充电用户手机号
	private String stationName;// 电站名称
	private String terminalName;// 终端名称
	private String terminalCode;// 终端编号
	private String parkName;// 车位
	private String chargeMode;// 充电方式
	private String priceDesc;// 价格说明
	/**
	 * chargeTime is its own text and is not worked out from startTime and endTime, so the three
	 * can disagree if set inconsistently.
	 */
	private String chargeTime;// 充电时长
	private String electricNum;// 电量
	/**
	 * No total is stored; the electricity and service amounts are separate strings and any sum is
	 * computed by the reader after parsing.
	 */
	private String electircmoney;// 电费
	private String sreviceMoney;// 服务费
	private String startTime;// 开始时间
	private String endTime;// 结束时间
	/**
	 * stopCode and stopReason are set independently; neither is derived from the other here.
	 */
	private String stopCode;// 停止原因编码
	private String stopReason;// 停止原因
	/**
	 * Kept as text; the class does not define which values mean yes or no.
	 */
	private String isDirectCurrentSubStation;// 是否直流分站
	/**
	 * Starts as an empty list, so getTimeCharge returns non-null until setTimeCharge replaces it,
	 * possibly with null.
	 */
	private List<ChargeDetialTimeChargeModel> timeCharge = new ArrayList<ChargeDetialTimeChargeModel>();// 分时段充电

	/**
	 * The accessors store and return values unchanged, so null or empty strings reach the reader
	 * as they are.
	 */
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getUserID() {
		return userID;
	}
	public void setUserID(String userID) {
		this.userID = userID;
	}
	public String getUserNickName() {
		return userNickName;
	}
	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}
	public String getUserMobile() {
		return userMobile;
	}
	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public String getTerminalName() {
		return terminalName;
	}
	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}
	public String getTerminalCode() {
		return terminalCode;
	}
	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
	}
	public String getParkName() {
		return parkName;
	}
	public void setParkName(String parkName) {
		this.parkName = parkName;
	}
	public String getChargeMode() {
		return chargeMode;
	}
	public void setChargeMode(String chargeMode) {
		this.chargeMode = chargeMode;
	}
	public String getPriceDesc() {
		return priceDesc;
	}
	public void setPriceDesc(String priceDesc) {
		this.priceDesc = priceDesc;
	}
	public String getChargeTime() {
		return chargeTime;
	}
	public void setChargeTime(String chargeTime) {
		this.chargeTime = chargeTime;
	}
	public String getElectricNum() {
		return electricNum;
	}
	public void setElectricNum(String electricNum) {
		this.electricNum = electricNum;
	}
	public String getElectircmoney() {
		return electircmoney;
	}
	public void setElectircmoney(String electircmoney) {
		this.electircmoney = electircmoney;
	}
	public String getSreviceMoney() {
		return sreviceMoney;
	}
	public void setSreviceMoney(String sreviceMoney) {
		this.sreviceMoney = sreviceMoney;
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
	public String getStopCode() {
		return stopCode;
	}
	public void setStopCode(String stopCode) {
		this.stopCode = stopCode;
	}
	public String getStopReason() {
		return stopReason;
	}
	public void setStopReason(String stopReason) {
		this.stopReason = stopReason;
	}
	public String getIsDirectCurrentSubStation() {
		return isDirectCurrentSubStation;
	}
	public void setIsDirectCurrentSubStation(String isDirectCurrentSubStation) {
		this.isDirectCurrentSubStation = isDirectCurrentSubStation;
	}
	/**
	 * Returns the field itself, so adding to or clearing the returned list changes this record.
	 */
	public List<ChargeDetialTimeChargeModel> getTimeCharge() {
		return timeCharge;
	}
	public void setTimeCharge(List<ChargeDetialTimeChargeModel> timeCharge) {
		this.timeCharge = timeCharge;
	}
}
