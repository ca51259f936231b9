/*
 * One row of the top-up history: ID, type code and name, amount, state code and name, and the time
 * and month of the operation. Codes and names come in pairs, so logic can branch on a code while a
 * view shows the matching name.
 */
package com.zenvonex.teld.app.bean;

/**
 * 充值记录
 */
public class RechargeRecordInfo {
	private String id;
	private String typeCode;
	private String typeName;
	/**
	 * The amount is text, so totals need parsing first.
	 */
	private String money;
	private String chargeStateCode;
	private String chargeStateName;
	private String operateTime;
	/**
	 * Held beside operateTime so rows can be grouped by month without parsing the full time.
	 */
	private String operateMonth;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTypeCode() {
		return typeCode;
	}
	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}
	public String getTypeName() {
		return typeName;
	}
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getChargeStateCode() {
		return chargeStateCode;
	}
	public void setChargeStateCode(String chargeStateCode) {
		this.chargeStateCode = chargeStateCode;
	}
	public String getChargeStateName() {
		return chargeStateName;
	}
	public void setChargeStateName(String chargeStateName) {
		this.chargeStateName = chargeStateName;
	}
	public String getOperateTime() {
		return operateTime;
	}
	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}
	public String getOperateMonth() {
		return operateMonth;
	}
	public void setOperateMonth(String operateMonth) {
		this.operateMonth = operateMonth;
	}
}
