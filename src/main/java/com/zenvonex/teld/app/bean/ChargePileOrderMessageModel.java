/*
 * Holds one reservation order on a personal pile as the pile owner sees it: who booked it, where,
 * the reserved window, its state, and whether it can still be cancelled. Every field is a String,
 * the two yes/no flags included, and all start null. It implements Serializable with a fixed
 * serialVersionUID, and since it holds only Strings it needs nothing more to serialize.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 个人桩订单(预约)消息：预约用户、电站终端、时间和状态
 */
public class ChargePileOrderMessageModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String orderId;// 订单ID
	private String orderUserId;// 预约用户ID
	private String orderUserName;// 预约用户昵称
	private String orderUserHeadImg;// 预约用户头像
	private String orderUserMobile;// 预约用户手机号
	private String stationName;// 电站名称
	private String terminalCode;// 终端编号
	private String startTime;// 开始时间
	private String endTime;// 结束时间
	/**
	 * stateCode is the machine value and stateName its label. They are set independently, and
	 * nothing here keeps them in step.
	 */
	private String stateCode;// 状态编码
	private String stateName;// 状态名称
	private String orderDealDesc;// 处理说明
	/**
	 * Held as text here, while ChargingAppointmentModel keeps isTerminalOwnerCancel and canCancel
	 * as booleans. Moving a value from one class to the other means converting between String and
	 * boolean.
	 */
	private String isTerminalOwnerCancel;// 是否桩主取消
	/**
	 * Text, not boolean, so an unset value reads null and the caller decides what that means.
	 */
	private String canCancel;// 是否可取消

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrderUserId() {
		return orderUserId;
	}
	public void setOrderUserId(String orderUserId) {
		this.orderUserId = orderUserId;
	}
	public String getOrderUserName() {
		return orderUserName;
	}
	public void setOrderUserName(String orderUserName) {
		this.orderUserName = orderUserName;
	}
	public String getOrderUserHeadImg() {
		return orderUserHeadImg;
	}
	public void setOrderUserHeadImg(String orderUserHeadImg) {
		this.orderUserHeadImg = orderUserHeadImg;
	}
	public String getOrderUserMobile() {
		return orderUserMobile;
	}
	public void setOrderUserMobile(String orderUserMobile) {
		this.orderUserMobile = orderUserMobile;
	}
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public String getTerminalCode() {
		return terminalCode;
	}
	public void setTerminalCode(String terminalCode) {
		this.terminalCode = terminalCode;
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
	public String getIsTerminalOwnerCancel() {
		return isTerminalOwnerCancel;
	}
	public void setIsTerminalOwnerCancel(String isTerminalOwnerCancel) {
		this.isTerminalOwnerCancel = isTerminalOwnerCancel;
	}
	public String getCanCancel() {
		return canCancel;
	}
	public void setCanCancel(String canCancel) {
		this.canCancel = canCancel;
	}
}
