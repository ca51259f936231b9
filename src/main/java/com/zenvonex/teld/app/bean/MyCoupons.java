/*
 * Holds one voucher as text: balance, face value, scope, validity range and description, plus a
 * list of usage conditions. Every field has a plain accessor pair, and money stays as String for
 * the reader to parse.
 */
package com.zenvonex.teld.app.bean;

import java.util.List;

/**
 * 我的代金券：余额、面额、适用范围、使用条件、有效期和说明
 */
public class MyCoupons {
	private String balance;//余额
	private String money;//面额
	private String applyTo;//适用范围
	private List<String> limitCondition;//使用条件
	private String timeRange;//有效期
	private String desc;//说明
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getApplyTo() {
		return applyTo;
	}
	public void setApplyTo(String applyTo) {
		this.applyTo = applyTo;
	}
	/**
	 * limitCondition starts as null, so callers must check before iterating; the setter keeps the
	 * caller's list rather than a copy, and the getter returns the field itself.
	 */
	public List<String> getLimitCondition() {
		return limitCondition;
	}
	public void setLimitCondition(List<String> limitCondition) {
		this.limitCondition = limitCondition;
	}
	public String getTimeRange() {
		return timeRange;
	}
	public void setTimeRange(String timeRange) {
		this.timeRange = timeRange;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
}
