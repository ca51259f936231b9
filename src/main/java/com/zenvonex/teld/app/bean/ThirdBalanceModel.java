/*
 * Holds one third-party account's name, balance and usage restrictions, all as text; the
 * restriction array is stored and returned as the same array object, never copied.
 */
package com.zenvonex.teld.app.bean;

/**
 * 第三方账户余额和使用限制
 */
public class ThirdBalanceModel {
	private String accountName;//账户名称
	private String balance;//余额
	private String[] limitDesc;//使用限制
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String[] getLimitDesc() {
		return limitDesc;
	}
	public void setLimitDesc(String[] limitDesc) {
		this.limitDesc = limitDesc;
	}
}
