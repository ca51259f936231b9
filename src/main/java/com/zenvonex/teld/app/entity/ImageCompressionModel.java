/*
 * Pairs an image's local path with its compressed Base64 text for upload; both are set
 * independently, so the Base64 stays null until something fills it.
 */
package com.zenvonex.teld.app.entity;

/**
 * 待上传的图片：本地路径和压缩后的Base64
 */
public class ImageCompressionModel {
	private String imageUrl;
	private String compressionBase64;
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public String getCompressionBase64() {
		return compressionBase64;
	}
	public void setCompressionBase64(String compressionBase64) {
		this.compressionBase64 = compressionBase64;
	}
}
