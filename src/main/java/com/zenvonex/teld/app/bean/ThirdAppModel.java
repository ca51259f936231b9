/*
 * Holds one third-party charging app bound to a terminal: its display name, Android package name
 * and download location, all as plain text with no checks, so each field stays null until its
 * setter runs.
 */
package com.zenvonex.teld.app.bean;

/**
 * 终端绑定的第三方充电应用
 */
public class ThirdAppModel {
	private String thridAppName;//应用名称
	private String androidPackage;//Android包名
	private String androidDownload;//Android下载地址
	public String getThridAppName() {
		return thridAppName;
	}
	public void setThridAppName(String thridAppName) {
		this.thridAppName = thridAppName;
	}
	public String getAndroidPackage() {
		return androidPackage;
	}
	public void setAndroidPackage(String androidPackage) {
		this.androidPackage = androidPackage;
	}
	public String getAndroidDownload() {
		return androidDownload;
	}
	public void setAndroidDownload(String androidDownload) {
		this.androidDownload = androidDownload;
	}
}
