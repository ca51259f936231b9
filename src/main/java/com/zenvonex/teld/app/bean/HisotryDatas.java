/*
 * Holds one day of car history as text: weekday, date, power use, distance and driving time, plus
 * two marker strings for the day with the highest or lowest mileage. It is Serializable and each
 * field has a plain accessor pair.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 爱车历史数据中的一天：high/low为Y时标记里程最高/最低
 */
public class HisotryDatas implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * weekDay is stored apart from date and is not computed from it, so the two can disagree if
	 * set inconsistently.
	 */
	private String weekDay;// 星期
	private String date;// 日期
	private String power;// 电耗
	private String distance;// 里程
	private String time;// 行驶时长
	private String high;// 最高里程
	private String low;// 最低里程

	public String getWeekDay() {
		return weekDay;
	}
	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getPower() {
		return power;
	}
	public void setPower(String power) {
		this.power = power;
	}
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * high and low carry a flag text rather than a distance, and nothing stops both being Y on the
	 * same day.
	 */
	public String getHigh() {
		return high;
	}
	public void setHigh(String high) {
		this.high = high;
	}
	public String getLow() {
		return low;
	}
	public void setLow(String low) {
		this.low = low;
	}
}
