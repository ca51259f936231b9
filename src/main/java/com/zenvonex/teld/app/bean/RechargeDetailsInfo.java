/*
 * Detail of one top-up: amount, state, time, method, order and transaction numbers, and the other
 * party's ID, nickname and avatar when someone else is involved. Every field is a string; nothing
 * here computes or checks a value.
 */
package com.zenvonex.teld.app.bean;

/**
 * 充值记录详情
 */
public class RechargeDetailsInfo {
	private String money;//金额
	/**
	 * Only the state's display name is held here, with no state code beside it, so logic has no
	 * code to branch on.
	 */
	private String chargeStateName;//充值状态
	private String chargeToType;//00给自己充值 01替他人充值 02他人替我充值
	private String chargeToUserID;//对方用户ID
	private String chargeToUserNickName;//对方昵称
	private String chargeToUserImg;//对方头像
	private String operateTime;//充值时间
	private String chargeTypeName;//充值方式
	/**
	 * oderCode and transactionCode are two separate identifiers for the same top-up, the order
	 * number and the transaction number; they are not interchangeable.
	 */
	private String oderCode;//订单号
	private String transactionCode;//交易号
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getChargeStateName() {
		return chargeStateName;
	}
	public void setChargeStateName(String chargeStateName) {
		this.chargeStateName = chargeStateName;
	}
	public String getChargeToType() {
		return chargeToType;
	}
	public void setChargeToType(String chargeToType) {
		this.chargeToType = chargeToType;
	}
	public String getChargeToUserID() {
		return chargeToUserID;
	}
	public void setChargeToUserID(String chargeToUserID) {
		this.chargeToUserID = chargeToUserID;
	}
	public String getChargeToUserNickName() {
		return chargeToUserNickName;
	}
	public void setChargeToUserNickName(String chargeToUserNickName) {
		this.chargeToUserNickName = chargeToUserNickName;
	}
	public String getChargeToUserImg() {
		return chargeToUserImg;
	}
	public void setChargeToUserImg(String chargeToUserImg) {
		this.chargeToUserImg = chargeToUserImg;
	}
	public String getOperateTime() {
		return operateTime;
	}
	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}
	public String getChargeTypeName() {
		return chargeTypeName;
	}
	public void setChargeTypeName(String chargeTypeName) {
		this.chargeTypeName = chargeTypeName;
	}
	public String getOderCode() {
		return oderCode;
	}
	public void setOderCode(String oderCode) {
		this.oderCode = oderCode;
	}
	public String getTransactionCode() {
		return transactionCode;
	}
	public void setTransactionCode(String transactionCode) {
		this.transactionCode = transactionCode;
	}
}
