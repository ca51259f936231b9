/*
 * Plain bean for one row of the balance detail list; all seven fields are Strings with getters and
 * setters, and none is derived from another.
 */
package com.zenvonex.teld.app.bean;

/**
 * 余额（押金）明细中的一条记录
 */
public class BalanceRecordInfo {
	private String id;//记录ID
	/**
	 * typeCode is a two-character string, so compare it with equals, e.g. "02"; parsing it to an
	 * int turns "02" into 2 and loses the leading zero.
	 */
	private String typeCode;//01充值 02充电消费 03退款 04押金
	private String typeName;//类型名称
	private String money;//金额
	/**
	 * moneyDesc and money are independent fields; nothing here keeps the signed text in step with
	 * money.
	 */
	private String moneyDesc;//带符号的金额说明
	private String operateTime;//时间
	/**
	 * operateMonth is set on its own and is not computed from operateTime here.
	 */
	private String operateMonth;//月份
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
	public String getMoneyDesc() {
		return moneyDesc;
	}
	public void setMoneyDesc(String moneyDesc) {
		this.moneyDesc = moneyDesc;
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
