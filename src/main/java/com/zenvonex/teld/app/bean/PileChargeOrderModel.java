/*
 * Serializable record of one charging session on a personal pile: station, time, energy, order
 * source and why the session stopped, each kept as text.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 个人桩的一条充电记录
 */
public class PileChargeOrderModel implements Serializable {
	/**
	 * Fixed serialVersionUID keeps serialized copies readable as long as the fields keep their
	 * names and types.
	 */
	private static final long serialVersionUID = 1L;
	private String id;// ID
	private String stationName;// 电站名称
	private String chargeDate;// 充电时间
	/**
	 * chargeDate and electricNum are strings, so sorting records by time or adding up energy means
	 * parsing them first.
	 */
	private String electricNum;// 电量
	private String orderFrom;// 订单来源
	/**
	 * stopCode is the code and stopReason the readable text for the same stop; setting only one
	 * lets the two disagree.
	 */
	private String stopCode;// 停止原因编码
	private String stopReason;// 停止原因

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public String getChargeDate() {
		return chargeDate;
	}
	public void setChargeDate(String chargeDate) {
		this.chargeDate = chargeDate;
	}
	public String getElectricNum() {
		return electricNum;
	}
	public void setElectricNum(String electricNum) {
		this.electricNum = electricNum;
	}
	public String getOrderFrom() {
		return orderFrom;
	}
	public void setOrderFrom(String orderFrom) {
		this.orderFrom = orderFrom;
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
}
