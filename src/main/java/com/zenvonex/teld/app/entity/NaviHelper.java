/*
 * Holds one navigation option as two public fields, set in the constructor and open to direct
 * reassignment.
 */
package com.zenvonex.teld.app.entity;

/**
 * 导航方式列表的一项：appName为地图应用的包名，appValue为显示的名称
 */
public class NaviHelper {
	public String appName;
	public String appValue;

	public NaviHelper(String appName, String appValue) {
		this.appName = appName;
		this.appValue = appValue;
	}
}
