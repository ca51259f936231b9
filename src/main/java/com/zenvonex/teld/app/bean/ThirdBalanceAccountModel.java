/*
 * Describes a third-party balance account by ID and name with its payment accounts; setPayAccount
 * keeps the caller's list and getPayAccount returns that same list, so changes through either are
 * shared.
 */
package com.zenvonex.teld.app.bean;

import java.util.List;

/**
 * 三方余额账户
 */
public class ThirdBalanceAccountModel {
	private String ID;
	private String name;//账户名称
	private List<PayAccountModel> payAccount;//支付账户
	public String getID() {
		return ID;
	}
	public void setID(String ID) {
		this.ID = ID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<PayAccountModel> getPayAccount() {
		return payAccount;
	}
	public void setPayAccount(List<PayAccountModel> payAccount) {
		this.payAccount = payAccount;
	}
}
