/*
 * Plain data holder for one recharge record; every field is a String with a matching getter and
 * setter, and nothing is checked or converted.
 */
package com.zenvonex.teld.app.bean;

/**
 * 充值记录：充值渠道、金额、状态和时间
 */
public class AccountRecord {
	private String rechargeChannel;//充值渠道
	/**
	 * The amount is kept as text, so any number formatting depends on whatever string was set.
	 */
	private String money;//金额
	private String state;//充值状态
	private String rechargeTime;//充值时间
	public String getRechargeChannel() {
		return rechargeChannel;
	}
	public void setRechargeChannel(String rechargeChannel) {
		this.rechargeChannel = rechargeChannel;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getRechargeTime() {
		return rechargeTime;
	}
	public void setRechargeTime(String rechargeTime) {
		this.rechargeTime = rechargeTime;
	}
}
