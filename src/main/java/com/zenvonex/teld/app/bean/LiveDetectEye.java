/*
 * Stores six eye coordinates from face detection in pixels, set once through the constructor.
 */
package com.zenvonex.teld.app.bean;

/**
 * 人脸检测结果：眼睛的左角、右角和中心
 */
public class LiveDetectEye {
	private int leftX;
	private int leftY;
	private int rightX;
	private int rightY;
	private int centerX;
	private int centerY;

	/**
	 * There are no getters, so nothing outside the class reads these values through it.
	 */
	public LiveDetectEye(int leftX, int leftY, int rightX, int rightY, int centerX, int centerY) {
		this.leftX = leftX;
		this.leftY = leftY;
		this.rightX = rightX;
		this.rightY = rightY;
		this.centerX = centerX;
		this.centerY = centerY;
	}
}
