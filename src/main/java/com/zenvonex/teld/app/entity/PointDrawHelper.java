/*
 * Describes one segment of a ring chart; perValue starts at 0 from both constructors and means
 * nothing until the caller sets it.
 */
package com.zenvonex.teld.app.entity;

/**
 * 环形图的一段：颜色、数量，以及按数量占比算出的角度
 */
public class PointDrawHelper {
	private int color;
	private int stateNum;
	private float perValue;

	public PointDrawHelper(int color, int stateNum) {
		this.color = color;
		this.stateNum = stateNum;
	}

	/**
	 * 数量为接口返回的文本，不是数字时按0计
	 */
	public PointDrawHelper(int color, String stateNum) {
		this.color = color;
		try {
			// parseInt neither trims nor accepts decimals: "12" gives 12, while " 12", "12.5" or
			// null fall to 0.
			this.stateNum = Integer.parseInt(stateNum);
		} catch (Exception e) {
			this.stateNum = 0;
		}
	}

	public int getColor() {
		return color;
	}

	public int getStateNum() {
		return stateNum;
	}

	public float getPerValue() {
		return perValue;
	}

	public void setPerValue(float perValue) {
		this.perValue = perValue;
	}
}
