/*
 * Holds the full detail of one charge order as a flat, mutable bean. Every scalar is a String,
 * including numbers, times and yes/no flags, so callers parse or compare them themselves. The
 * charge periods hang off it as a list of ChargeDetialTimeChargeModel, each with its own start and
 * end time. No field has a default and nothing is validated, so an unset field is null. The list
 * is stored and returned as the same reference, with no copy made.
 */
package com.zenvonex.teld.app.bean;

import java.util.List;

/**
 * One charge order as the detail screen reads it ("chargeInfo" of ChargeDetaileRecord): order and
 * state, station and terminal, times, energy, electricity and service fees, the stop reason, how
 * much each account paid, and the time-based charges.
 */
public class ChargeDetialModel {
	private String orderId;
	private String orderCode;
	private String orderStateCode;
	private String orderStateName;
	/**
	 * A flag kept as text rather than boolean. Its accepted values are not checked here, so
	 * callers must compare it against whatever the source sends, and an unset value is null rather
	 * than false.
	 */
	private String isPostPaid;
	private String stationName;
	private String terminalName;
	private String terminalCode;
	private String parkName;
	private String chargeMode;
	private String startTime;
	private String endTime;
	private String chargeTime;
	private String electricNum;
	/**
	 * The field name keeps this spelling, and so do its accessors, getElectircmoney and
	 * setElectircmoney. Any mapping by name must use exactly this spelling, or the value stays
	 * null.
	 */
	private String electircmoney;
	/**
	 * Same as electircmoney: the bean property is sreviceMoney, with this spelling in the getter
	 * and the setter too.
	 */
	private String sreviceMoney;
	/**
	 * stopCode and stopReason are set independently, and nothing here derives one from the other
	 * or keeps them consistent.
	 */
	private String stopCode;
	private String stopReason;
	/**
	 * Another text flag. Because it is not a boolean, an unset value reads null, not false.
	 */
	private String isDirectCurrentSubStation;
	/**
	 * The fields from rechargeAccount to thirdpartyPayMoney each hold one payer's share of the
	 * order as text. No total is computed here, and none is checked against electircmoney plus
	 * sreviceMoney.
	 */
	private String rechargeAccount;
	private String cardAccount;
	private String couponAccount;
	private String creditAccount;
	private String thirdBalanceAccount;
	/**
	 * Goes with thirdBalanceAccount, naming the balance that amount came from. The two are set
	 * separately.
	 */
	private String thirdBalanceName;
	private String companyName;
	/**
	 * thirdpartyPayType and thirdpartyPayMoney are a pair, but each may be set or left null on its
	 * own.
	 */
	private String thirdpartyPayType;
	private String thirdpartyPayMoney;
	/**
	 * Null until setTimeCharge is called. The list passed in is kept as is, so later changes the
	 * caller makes to it show through getTimeCharge.
	 */
	private List<ChargeDetialTimeChargeModel> timeCharge;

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

	public String getIsPostPaid() {
		return isPostPaid;
	}

	public void setIsPostPaid(String isPostPaid) {
		this.isPostPaid = isPostPaid;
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

	public String getRechargeAccount() {
		return rechargeAccount;
	}

	public void setRechargeAccount(String rechargeAccount) {
		this.rechargeAccount = rechargeAccount;
	}

	public String getCardAccount() {
		return cardAccount;
	}

	public void setCardAccount(String cardAccount) {
		this.cardAccount = cardAccount;
	}

	public String getCouponAccount() {
		return couponAccount;
	}

	public void setCouponAccount(String couponAccount) {
		this.couponAccount = couponAccount;
	}

	public String getCreditAccount() {
		return creditAccount;
	}

	public void setCreditAccount(String creditAccount) {
		this.creditAccount = creditAccount;
	}

	public String getThirdBalanceAccount() {
		return thirdBalanceAccount;
	}

	public void setThirdBalanceAccount(String thirdBalanceAccount) {
		this.thirdBalanceAccount = thirdBalanceAccount;
	}

	public String getThirdBalanceName() {
		return thirdBalanceName;
	}

	public void setThirdBalanceName(String thirdBalanceName) {
		this.thirdBalanceName = thirdBalanceName;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getThirdpartyPayType() {
		return thirdpartyPayType;
	}

	public void setThirdpartyPayType(String thirdpartyPayType) {
		this.thirdpartyPayType = thirdpartyPayType;
	}

	public String getThirdpartyPayMoney() {
		return thirdpartyPayMoney;
	}

	public void setThirdpartyPayMoney(String thirdpartyPayMoney) {
		this.thirdpartyPayMoney = thirdpartyPayMoney;
	}

	public List<ChargeDetialTimeChargeModel> getTimeCharge() {
		return timeCharge;
	}

	public void setTimeCharge(List<ChargeDetialTimeChargeModel> timeCharge) {
		this.timeCharge = timeCharge;
	}
}
