/*
 * Holds one charging time slot: an int id, start and end times as text, and two int flags for
 * start and end, with no validation, so keeping start before end is left to callers.
 */
package com.zenvonex.teld.app.entity;

/**
 * 预约/定时充电的时段
 */
public class TimingModle {
	private int id;
	private String startTime;
	private String endTime;
	private int startFlag;
	private int endFlag;
	/**
	 * Separate from startTime and endTime and never derived here, so callers must set it before
	 * sorting.
	 */
	private String sortingTime;//排序用的时间
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getStartFlag() {
		return startFlag;
	}
	public void setStartFlag(int startFlag) {
		this.startFlag = startFlag;
	}
	public int getEndFlag() {
		return endFlag;
	}
	public void setEndFlag(int endFlag) {
		this.endFlag = endFlag;
	}
	public String getSortingTime() {
		return sortingTime;
	}
	public void setSortingTime(String sortingTime) {
		this.sortingTime = sortingTime;
	}
}
