/*
 * Holds one personal-pile picture as an ID and an address; a picture without an ID comes from the
 * local device rather than the server.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 个人桩的一张图片：图片ID和地址（新选的本地图片只有地址）
 */
public class ImageDataModel implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * imgID can be null for a newly chosen picture, so only entries with an ID can be matched to a
	 * delete request.
	 */
	private String imgID;// 图片ID
	private String imgUrl;// 图片地址

	public String getImgID() {
		return imgID;
	}
	public void setImgID(String imgID) {
		this.imgID = imgID;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
