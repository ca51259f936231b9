/*
 * Holds the two web addresses of one post image, a thumbnail and the full picture, as a
 * Serializable value.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 动态的一张图片：缩略图和原图地址
 */
public class DynamicImageListModel implements Serializable {
	private static final long serialVersionUID = 3741603982383516983L;

	/**
	 * 缩略图
	 */
	private String Thumbnail;

	/**
	 * 原图
	 */
	private String NormalImg;

	/**
	 * The fields start with capitals while the accessors use the usual bean names, so getThumbnail
	 * and setThumbnail read and write the field Thumbnail.
	 */
	public String getThumbnail() {
		return Thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		Thumbnail = thumbnail;
	}

	public String getNormalImg() {
		return NormalImg;
	}

	public void setNormalImg(String normalImg) {
		NormalImg = normalImg;
	}
}
