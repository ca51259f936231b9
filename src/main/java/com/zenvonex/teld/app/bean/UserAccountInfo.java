/*
 * Summarises the user's account: balance and deposit amount as text, two Y/N text flags, and
 * deposit state as two booleans. paidDeposit and depositBeFrozen default to false, so an object
 * whose setters never ran reads as no deposit paid and none frozen.
 */
package com.zenvonex.teld.app.bean;

/**
 * 用户账户：余额、押金状态
 */
public class UserAccountInfo {
	private String balance;//余额
	private String busUnit;//是否企业用户 Y/N
	private String thirdBalanceAccount;//是否有第三方余额账户 Y/N
	/**
	 * Kept as a String like the Y/N flags; its values are not checked here, and it is null when
	 * unset.
	 */
	private String isNewUser;
	private String depositMoney;//押金
	private boolean paidDeposit;//是否已交押金
	private boolean depositBeFrozen;//押金是否冻结(退押金中)
	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getBusUnit() {
		return busUnit;
	}
	public void setBusUnit(String busUnit) {
		this.busUnit = busUnit;
	}
	public String getThirdBalanceAccount() {
		return thirdBalanceAccount;
	}
	public void setThirdBalanceAccount(String thirdBalanceAccount) {
		this.thirdBalanceAccount = thirdBalanceAccount;
	}
	public String getIsNewUser() {
		return isNewUser;
	}
	public void setIsNewUser(String isNewUser) {
		this.isNewUser = isNewUser;
	}
	public String getDepositMoney() {
		return depositMoney;
	}
	public void setDepositMoney(String depositMoney) {
		this.depositMoney = depositMoney;
	}
	public boolean isPaidDeposit() {
		return paidDeposit;
	}
	public void setPaidDeposit(boolean paidDeposit) {
		this.paidDeposit = paidDeposit;
	}
	public boolean isDepositBeFrozen() {
		return depositBeFrozen;
	}
	public void setDepositBeFrozen(boolean depositBeFrozen) {
		this.depositBeFrozen = depositBeFrozen;
	}
}
