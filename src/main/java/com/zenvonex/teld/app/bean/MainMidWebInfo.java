/*
 * Holds a web block's height as an int plus its URL, timestamp and update flag as strings; each
 * value is returned exactly as set.
 */
package com.zenvonex.teld.app.bean;

public class MainMidWebInfo {
	private int Height;
	private String Url;
	private String timestamp;
	private String hasUpdate;
	
	public int getHeight() {
		return Height;
	}
	public void setHeight(int height) {
		Height = height;
	}
	public String getUrl() {
		return Url;
	}
	public void setUrl(String url) {
		Url = url;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	
	public String getHasUpdate() {
		return hasUpdate;
	}
	public void setHasUpdate(String hasUpdate) {
		this.hasUpdate = hasUpdate;
	}
	
}
