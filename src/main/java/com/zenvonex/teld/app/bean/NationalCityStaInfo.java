/*
 * Summarises the stations of one city for a national map: name, latitude and longitude as doubles,
 * and counts of operating stations, stations being built and terminals as ints. Each field has a
 * plain getter and setter.
 */
package com.zenvonex.teld.app.bean;

/**
 * 全国地图上一个城市的电站汇总（位置、运营与在建电站数、终端数）
 */
public class NationalCityStaInfo {
	private String name;
	private double lat;// 纬度
	private double lng;// 经度
	private int operatingNum;// 运营电站数
	private int buildingNum;// 在建电站数
	private int terminalNum;// 终端数
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * lat and lng default to 0.0 when never set, which is a valid map coordinate rather than a
	 * missing marker.
	 */
	public double getLat() {
		return lat;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public double getLng() {
		return lng;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public int getOperatingNum() {
		return operatingNum;
	}
	public void setOperatingNum(int operatingNum) {
		this.operatingNum = operatingNum;
	}
	public int getBuildingNum() {
		return buildingNum;
	}
	public void setBuildingNum(int buildingNum) {
		this.buildingNum = buildingNum;
	}
	public int getTerminalNum() {
		return terminalNum;
	}
	public void setTerminalNum(int terminalNum) {
		this.terminalNum = terminalNum;
	}
}
