/*
 * Stores a detected face box in pixels and exposes its four edges to the distance methods of
 * LiveDetectFaceResultJson.
 */
package com.zenvonex.teld.app.bean;

/**
 * 人脸检测结果：人脸框(像素)
 */
public class LiveDetectFace {
	private int top;
	private int left;
	private int bottom;
	private int right;

	/**
	 * The arguments go top, left, bottom, right; swapping two still compiles and silently gives a
	 * wrong box.
	 */
	public LiveDetectFace(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public int getTop() {
		return top;
	}
	public int getLeft() {
		return left;
	}
	public int getBottom() {
		return bottom;
	}
	public int getRight() {
		return right;
	}
}
