/*
 * Holds one day of car charging as a date plus energy and money texts, and turns the two amounts
 * into floats on each read, falling back to 0 when the text does not parse. The raw amount strings
 * have setters but no getters, so callers always see the float form.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 爱车一天的充电量和充电金额
 */
public class MyCarChargeInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String chargeDate;// 日期
	private String chargePower;// 充电量(度)
	private String chargeMoney;// 充电金额(元)

	public String getChargeDate() {
		return chargeDate;
	}
	public void setChargeDate(String chargeDate) {
		this.chargeDate = chargeDate;
	}
	public void setChargePower(String chargePower) {
		this.chargePower = chargePower;
	}
	public void setChargeMoney(String chargeMoney) {
		this.chargeMoney = chargeMoney;
	}
	/** 充电量，缺省或非数字时为0 */
	public float getChargePowerF() {
		return toFloat(chargePower);
	}
	/** 充电金额，缺省或非数字时为0 */
	public float getChargeMoneyF() {
		return toFloat(chargeMoney);
	}

	/**
	 * Catches every exception, so null (NullPointerException) and text such as abc
	 * (NumberFormatException) both give 0, while "12.5" gives 12.5f. Text that parseFloat accepts,
	 * such as NaN or Infinity, comes back as that value rather than 0.
	 */
	private static float toFloat(String value) {
		try {
			return Float.parseFloat(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
