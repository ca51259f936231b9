/*
 * Stores six eyebrow coordinates from face detection in pixels, set once through the constructor.
 */
package com.zenvonex.teld.app.bean;

/**
 * 人脸检测结果：眉毛的左角、右角和中点
 */
public class LiveDetectEyeBrow {
	private int leftX;
	private int leftY;
	private int rightX;
	private int rightY;
	private int middleX;
	private int middleY;

	/**
	 * There are no getters, so nothing outside the class reads these values through it.
	 */
	public LiveDetectEyeBrow(int leftX, int leftY, int rightX, int rightY, int middleX, int middleY) {
		this.leftX = leftX;
		this.leftY = leftY;
		this.rightX = rightX;
		this.rightY = rightY;
		this.middleX = middleX;
		this.middleY = middleY;
	}
}
