/*
 * Holds the figures for one time band of a charge detail as strings: the band label, the energy,
 * the unit electricity price and its amount, and the unit service price and its amount. Every
 * value stays unparsed text and starts null, so any arithmetic, rounding or formatting is left to
 * the caller.
 */
package com.zenvonex.teld.app.bean;

/**
 * 充电明细中的一个时段：电量、电价和服务费
 */
public class ChargeDetialAboutTimeModel {
	/**
	 * Free text as delivered, and no format is checked here.
	 */
	private String rangeTime;//时段
	private String electricNum;//电量
	private String electricPrice;//电价
	private String electricMoney;//电费
	private String servicePrice;//服务费单价
	private String serviceMoney;//服务费
	public String getRangeTime() {
		return rangeTime;
	}
	public void setRangeTime(String rangeTime) {
		this.rangeTime = rangeTime;
	}
	public String getElectricNum() {
		return electricNum;
	}
	public void setElectricNum(String electricNum) {
		this.electricNum = electricNum;
	}
	public String getElectricPrice() {
		return electricPrice;
	}
	public void setElectricPrice(String electricPrice) {
		this.electricPrice = electricPrice;
	}
	public String getElectricMoney() {
		return electricMoney;
	}
	public void setElectricMoney(String electricMoney) {
		this.electricMoney = electricMoney;
	}
	public String getServicePrice() {
		return servicePrice;
	}
	public void setServicePrice(String servicePrice) {
		this.servicePrice = servicePrice;
	}
	public String getServiceMoney() {
		return serviceMoney;
	}
	public void setServiceMoney(String serviceMoney) {
		this.serviceMoney = serviceMoney;
	}
}
