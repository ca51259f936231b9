/*
 * Keeps the local path of the ID-card front photo used for real-name verification.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 实名认证的身份证照片：正面照片的本地路径
 */
public class IdCardImageModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String frontimage;// 身份证正面照片

	public String getFrontimage() {
		return frontimage;
	}
	public void setFrontimage(String frontimage) {
		this.frontimage = frontimage;
	}
}
