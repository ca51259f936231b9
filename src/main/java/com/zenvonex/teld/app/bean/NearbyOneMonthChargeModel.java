/*
 * Holds one day of a station's last-month chart: the date as text and the number of charges as an
 * int that defaults to 0.
 */
package com.zenvonex.teld.app.bean;

/**
 * 电站近一个月某天的充电次数
 */
public class NearbyOneMonthChargeModel {
	private String chargeDate;
	private int chargeNum;
	public String getChargeDate() {
		return chargeDate;
	}
	public void setChargeDate(String chargeDate) {
		this.chargeDate = chargeDate;
	}
	public int getChargeNum() {
		return chargeNum;
	}
	public void setChargeNum(int chargeNum) {
		this.chargeNum = chargeNum;
	}
}
