/*
 * Holds one comment image as two URL strings, a thumbnail and a full-size image, and implements
 * Serializable with a fixed serialVersionUID.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 评论的一张图片：缩略图和原图地址
 */
public class CommentListInfoImg implements Serializable {
	private static final long serialVersionUID = 8842514861359412280L;

	/**
	 * 缩略图
	 */
	private String DiagramImgUrl;

	/**
	 * 原图
	 */
	private String ImgURL;

	/**
	 * The fields start with capitals, but the accessors give the properties diagramImgUrl and
	 * imgURL. Mapping by field name and mapping by accessor therefore see different names.
	 */
	public String getDiagramImgUrl() {
		return DiagramImgUrl;
	}

	public void setDiagramImgUrl(String diagramImgUrl) {
		DiagramImgUrl = diagramImgUrl;
	}

	public String getImgURL() {
		return ImgURL;
	}

	public void setImgURL(String imgURL) {
		ImgURL = imgURL;
	}
}
