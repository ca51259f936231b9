package com.zenvonex.teld.libs.widget.wheel;

/**
 * onSelect gets the mode's formatted string. Both callbacks run before the popup closes.
 */
public interface OnTimeSelectListener {

	/**
	 * 取消时间选择
	 */
	void onCancel();

	/**
	 * 选择时间
	 * 
	 * @param time
	 */
	void onSelect(String time);

}
