/*
 * Holds one time band's electricity and service price as strings, all null until set. It
 * implements Serializable with a fixed serialVersionUID and has only String fields.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 一个时段的充电价格
 */
public class ChargePriceModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The band is a single text label, and no start or end is parsed out of it.
	 */
	private String timeRange;
	private String electricPrice;
	private String servicePrice;
	public String getTimeRange() {
		return timeRange;
	}
	public void setTimeRange(String timeRange) {
		this.timeRange = timeRange;
	}
	public String getElectricPrice() {
		return electricPrice;
	}
	public void setElectricPrice(String electricPrice) {
		this.electricPrice = electricPrice;
	}
	public String getServicePrice() {
		return servicePrice;
	}
	public void setServicePrice(String servicePrice) {
		this.servicePrice = servicePrice;
	}
}
