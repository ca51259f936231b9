/*
 * Pairs an account ID with its balance; the balance stays as text, so any arithmetic must parse it
 * first.
 */
package com.zenvonex.teld.app.bean;

/**
 * 三方余额账户下的支付账户
 */
public class PayAccountModel {
	private String accountID;//账户ID
	private String balance;//余额
	public String getAccountID() {
		return accountID;
	}
	public void setAccountID(String accountID) {
		this.accountID = accountID;
	}
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
}
