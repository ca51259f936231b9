/*
 * Stores ten mouth coordinates from face detection and exposes only the four that mouth width and
 * opening height need.
 */
package com.zenvonex.teld.app.bean;

/**
 * 人脸检测结果：嘴的中点、左右嘴角、上唇上沿和下唇下沿
 */
public class LiveDetectMouth {
	private int middleX;
	private int middleY;
	private int leftX;
	private int leftY;
	private int rightX;
	private int rightY;
	private int upperX;
	private int upperY;
	private int lowerX;
	private int lowerY;

	/**
	 * Arguments go middle, left, right, upper, lower, each as x then y; a wrong order still
	 * compiles because every argument is an int.
	 */
	public LiveDetectMouth(int middleX, int middleY, int leftX, int leftY, int rightX, int rightY, int upperX,
			int upperY, int lowerX, int lowerY) {
		this.middleX = middleX;
		this.middleY = middleY;
		this.leftX = leftX;
		this.leftY = leftY;
		this.rightX = rightX;
		this.rightY = rightY;
		this.upperX = upperX;
		this.upperY = upperY;
		this.lowerX = lowerX;
		this.lowerY = lowerY;
	}

	/**
	 * Only leftX, rightX, upperY and lowerY have getters; the other six values are stored but not
	 * exposed.
	 */
	public int getLeftX() {
		return leftX;
	}
	public int getRightX() {
		return rightX;
	}
	public int getUpperY() {
		return upperY;
	}
	public int getLowerY() {
		return lowerY;
	}
}
