/*
 * Plain bean with two String fields and their getters and setters; neither URL is checked or
 * parsed.
 */
package com.zenvonex.teld.app.bean;

/**
 * 广告图：图片地址和点击打开的页面
 */
public class AdImgModel {
	private String imgUrl;
	private String contentUrl;
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getContentUrl() {
		return contentUrl;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
}
