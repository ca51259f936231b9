/*
 * Describes one charging coupon offered for an order, with its balance, face value, scope,
 * conditions, validity and any reason it cannot be used, plus two fields the selection screen
 * changes on its own copy: whether the user picked it and in what order.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 可用的充电劵：余额、适用范围、使用条件和有效期，selectedFlag为用户是否选中
 */
public class UseCoupon implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cardID;//充电劵ID
	private String balance;//余额
	private String money;//面额
	private String applyTo;//适用范围
	/**
	 * The list is stored and returned as the same object; no copy is made.
	 */
	private List<String> limitCondition;//使用条件
	private String timeRange;//有效期
	private String notUseReason;//不可用原因
	private boolean selectedFlag;//是否选中
	/**
	 * Defaults to 0 on a new object and holds nothing meaningful until setSort is called.
	 */
	private int sort;//选中的先后顺序
	public String getCardID() {
		return cardID;
	}
	public void setCardID(String cardID) {
		this.cardID = cardID;
	}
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
	public String getNotUseReason() {
		return notUseReason;
	}
	public void setNotUseReason(String notUseReason) {
		this.notUseReason = notUseReason;
	}
	/**
	 * getSelectedFlag and isSelectedFlag both read the same field; keep them in step if the field
	 * changes.
	 */
	public boolean getSelectedFlag() {
		return selectedFlag;
	}
	public boolean isSelectedFlag() {
		return selectedFlag;
	}
	public void setSelectedFlag(boolean selectedFlag) {
		this.selectedFlag = selectedFlag;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
}
