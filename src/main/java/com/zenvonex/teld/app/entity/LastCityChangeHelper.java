/*
 * Holds the state of the last city change: a time value, whether the city came from location, that
 * location's CityInfo, and a name to compare against. Fields are only stored and returned, with no
 * logic linking them.
 */
package com.zenvonex.teld.app.entity;

import com.zenvonex.teld.app.bean.CityInfo;

public class LastCityChangeHelper {
	/**
	 * A primitive long, so it reads 0 until setLastTime is called.
	 */
	private long lastTime;
	//是否是定位的城市（从地图返回的定位城市）
	private boolean lastLocationFlag;
	private CityInfo lastLocationCityInfo;
	/**
	 * Starts as "" rather than null, so string methods can be called on the getter's result before
	 * any set. setCampareCityName(null) still stores null.
	 */
	private String campareCityName="";
	
	public long getLastTime() {
		return lastTime;
	}
	
	public void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
	
	public boolean isLastLocationFlag() {
		return lastLocationFlag;
	}
	
	public void setLastLocationFlag(boolean lastLocationFlag) {
		this.lastLocationFlag = lastLocationFlag;
	}
	
	public CityInfo getLastLocationCityInfo() {
		return lastLocationCityInfo;
	}
	
	public void setLastLocationCityInfo(CityInfo lastLocationCityInfo) {
		this.lastLocationCityInfo = lastLocationCityInfo;
	}
	
	public String getCampareCityName() {
		return campareCityName;
	}
	
	public void setCampareCityName(String campareCityName) {
		this.campareCityName = campareCityName;
	}
}
