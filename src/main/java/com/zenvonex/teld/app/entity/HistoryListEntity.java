/*
 * Holds one search-history entry: a name plus either a station ID or a place's coordinates, and a
 * distance, all as text; stationType tells which kind it is.
 */
package com.zenvonex.teld.app.entity;

/**
 * 搜索历史的一条：电站(1)、地点(2)或关键词(3)
 */
public class HistoryListEntity {
	private String id;// 电站ID
	private String name;
	private String lat;// 地点纬度
	private String lng;// 地点经度
	private String distance;
	/**
	 * Defaults to 0 on a new object, which matches none of the three kinds until setStationType is
	 * called.
	 */
	private int stationType;// 1电站 2地点 3关键词
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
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
	public String getDistance() {
		return distance;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public int getStationType() {
		return stationType;
	}
	public void setStationType(int stationType) {
		this.stationType = stationType;
	}
}
