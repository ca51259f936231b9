/*
 * Serializable holder for one picture in a station album, so it can be passed wherever Java object
 * serialization is used.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 电站相册的一张图片：名称和地址
 */
public class OtherImgsModel implements Serializable {
	/**
	 * Fixed serialVersionUID keeps earlier serialized copies readable as long as the two fields
	 * keep their names and types.
	 */
	private static final long serialVersionUID = 545363681616962640L;

	/**
	 * 图片名称
	 */
	private String ImgName;

	/**
	 * 图片地址
	 */
	private String ImgUrl;

	public String getImgName() {
		return ImgName;
	}

	public void setImgName(String imgName) {
		ImgName = imgName;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		ImgUrl = imgUrl;
	}
}
