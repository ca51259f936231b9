/*
 * A place found by keyword search, with its name and coordinates as text; lat and lng must be
 * parsed before the place can be put on a map.
 */
package com.zenvonex.teld.app.bean;

/**
 * 关键词搜索到的地点
 */
public class SoundSearchDestinationsModel {
	private String name;
	private String lat;// 纬度
	private String lng;// 经度
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
}
