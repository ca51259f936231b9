/*
 * Plain account summary: card and credit flags plus the available credit and balance amounts, all
 * stored as strings, so any yes/no test or arithmetic on them is left to the caller.
 */
package com.zenvonex.teld.app.bean;

/**
 * 我的账户
 */
public class MyAccount {
	private String hasCards;
	private String hasCredit;
	/**
	 * 可用金额
	 */
	private String creditAvailableMoney;
	/**
	 * 余额
	 */
	private String balance;
	public String getHasCards() {
		return hasCards;
	}
	public void setHasCards(String hasCards) {
		this.hasCards = hasCards;
	}
	public String getHasCredit() {
		return hasCredit;
	}
	public void setHasCredit(String hasCredit) {
		this.hasCredit = hasCredit;
	}
	public String getCreditAvailableMoney() {
		return creditAvailableMoney;
	}
	public void setCreditAvailableMoney(String creditAvailableMoney) {
		this.creditAvailableMoney = creditAvailableMoney;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
}
