/*
 * Holds the two addresses of one picture attached to feedback, a thumbnail and the full image.
 */
package com.zenvonex.teld.app.bean;

/**
 * 反馈附带的一张图片：缩略图和原图地址
 */
public class FeedBackDetailHelper {
	/**
	 * 缩略图
	 */
	private String DiagramImgUrl;

	/**
	 * 原图
	 */
	private String FIImgURL;

	/**
	 * Fields start with capitals, so getDiagramImgUrl and getFIImgURL read DiagramImgUrl and
	 * FIImgURL, with the setter arguments lower-cased.
	 */
	public String getDiagramImgUrl() {
		return DiagramImgUrl;
	}

	public void setDiagramImgUrl(String diagramImgUrl) {
		DiagramImgUrl = diagramImgUrl;
	}

	public String getFIImgURL() {
		return FIImgURL;
	}

	public void setFIImgURL(String fIImgURL) {
		FIImgURL = fIImgURL;
	}
}
