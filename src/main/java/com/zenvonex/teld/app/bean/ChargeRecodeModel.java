/*
 * Holds one charging record as a serializable bean of plain string fields plus a nested
 * CarTypeConfirmModel. Amounts, energy, date, station name and the state flags are kept as text
 * exactly as set, so any parsing or formatting is left to the caller. Only getStopCode changes its
 * value on the way out, turning null into an empty string so callers can compare or display it
 * without a null check. Every other getter returns the stored value unchanged, including null.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

public class ChargeRecodeModel implements Serializable {
	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
    private String chargeDate;
    private String stationName;
    private String  electricNum;
    
    private String electricMoney;
    private String  serviceMoney;
    private String orderFrom;
	private String money;
	private String stopReason;
	private String stopCode;
	private String isAfford;
	private String isPostPaid;
	private String orderState;
	private String orderStateCode;
	private String orderStateName;
	/**
	 * Serialized together with the record, so CarTypeConfirmModel must itself be Serializable or
	 * writing the object throws NotSerializableException.
	 */
	private CarTypeConfirmModel carTypeConfirm;
	private String isDirectCurrentSubStation;
	
	public String getStationName() {
		return stationName;
	}
	public void setStationName(String stationName) {
		this.stationName = stationName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getChargeDate() {
		return chargeDate;
	}
	public void setChargeDate(String chargeDate) {
		this.chargeDate = chargeDate;
	}
	public String getElectricMoney() {
		return electricMoney;
	}
	public void setElectricMoney(String electricMoney) {
		this.electricMoney = electricMoney;
	}
	public String getServiceMoney() {
		return serviceMoney;
	}
	public void setServiceMoney(String serviceMoney) {
		this.serviceMoney = serviceMoney;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getElectricNum() {
		return electricNum;
	}
	public void setElectricNum(String electricNum) {
		this.electricNum = electricNum;
	}
	/**
	 * Static accessor for the serialization id; it reads the constant and touches no instance
	 * state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getOrderFrom() {
		return orderFrom;
	}
	public void setOrderFrom(String orderFrom) {
		this.orderFrom = orderFrom;
	}
	public String getStopReason() {
		return stopReason;
	}
	public void setStopReason(String stopReason) {
		this.stopReason = stopReason;
	}
	public String getStopCode() {
		// A null stop code comes back as "", so an unset code and an empty one look the same to
		// callers.
		return stopCode==null?"":stopCode;
	}
	public void setStopCode(String stopCode) {
		this.stopCode = stopCode;
	}
	public String getIsAfford() {
		return isAfford;
	}
	public void setIsAfford(String isAfford) {
		this.isAfford = isAfford;
	}
	public String getIsPostPaid() {
		return isPostPaid;
	}
	public void setIsPostPaid(String isPostPaid) {
		this.isPostPaid = isPostPaid;
	}
	
	public String getOrderStateCode() {
		return orderStateCode;
	}
	public void setOrderStateCode(String orderStateCode) {
		this.orderStateCode = orderStateCode;
	}
	public String getOrderStateName() {
		return orderStateName;
	}
	public void setOrderStateName(String orderStateName) {
		this.orderStateName = orderStateName;
	}
	public CarTypeConfirmModel getCarTypeConfirm() {
		return carTypeConfirm;
	}
	public void setCarTypeConfirm(CarTypeConfirmModel carTypeConfirm) {
		this.carTypeConfirm = carTypeConfirm;
	}
	public String getIsDirectCurrentSubStation() {
		return isDirectCurrentSubStation;
	}
	public void setIsDirectCurrentSubStation(String isDirectCurrentSubStation) {
		this.isDirectCurrentSubStation = isDirectCurrentSubStation;
	}
	
	
}
