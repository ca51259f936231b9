/*
 * Describes one company account available to the user as a serializable bean. It holds the id and
 * name, Y/N flags for linked charging cards and a credit account, the available credit and balance
 * as text, and a selection flag.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

public class CompanyAccount implements Serializable {
	/**
	 * Explicit serialization id; keeping it fixed lets older serialized instances still
	 * deserialize.
	 */
	private static final long serialVersionUID = 5966602563413964371L;
	private String companyId;// 公司id
	private String companyName;// 公司名称
	private String hasCards;// 原账号是否有绑定充电卡（Y:有，N:没有）
	private String hasCredit;// 是否有挂帐额度账户（Y:有，N:没有）
	private String creditAvailableMoney;// 可用的挂账金额
	private String balance;// 账户余额
	private String hasMyCards;// 新版APP账号是否有绑定充电卡
	/**
	 * Starts as false and is not derived from the other fields; only setSelect changes it.
	 */
	private boolean isSelect;

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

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

	public String getHasMyCards() {
		return hasMyCards;
	}

	public void setHasMyCards(String hasMyCards) {
		this.hasMyCards = hasMyCards;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
