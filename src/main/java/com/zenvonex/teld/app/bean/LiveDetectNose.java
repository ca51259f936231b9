/*
 * Stores four nose points from face detection (left wing, right wing, tip and lower point) and
 * exposes the coordinates the nose distances use.
 */
package com.zenvonex.teld.app.bean;

/**
 * 人脸检测结果：鼻子的左、右、鼻尖和下方四点
 */
public class LiveDetectNose {
	private int leftX;
	private int leftY;
	private int rightX;
	private int rightY;
	private int topX;
	private int topY;
	private int bottomX;
	private int bottomY;

	/**
	 * Arguments go left, right, top, bottom, each as x then y; top is the tip that the distance
	 * methods treat as the nose position.
	 */
	public LiveDetectNose(int leftX, int leftY, int rightX, int rightY, int topX, int topY, int bottomX, int bottomY) {
		this.leftX = leftX;
		this.leftY = leftY;
		this.rightX = rightX;
		this.rightY = rightY;
		this.topX = topX;
		this.topY = topY;
		this.bottomX = bottomX;
		this.bottomY = bottomY;
	}

	public int getLeftX() {
		return leftX;
	}
	public int getLeftY() {
		return leftY;
	}
	public int getRightX() {
		return rightX;
	}
	public int getRightY() {
		return rightY;
	}
	public int getTopX() {
		return topX;
	}
	public int getTopY() {
		return topY;
	}
	/**
	 * bottomX has no getter; only the vertical position of the lower point feeds disNoseHeight.
	 */
	public int getBottomY() {
		return bottomY;
	}
}
