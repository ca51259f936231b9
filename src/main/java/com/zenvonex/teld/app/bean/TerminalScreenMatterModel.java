/*
 * One terminal filter option: a code, a display name and two selection flags, both false until
 * set.
 */
package com.zenvonex.teld.app.bean;

/**
 * 终端筛选条件的一项；checkedFlag 为面板上的选中状态，lastStateFlag 为上次确认时的状态
 */
public class TerminalScreenMatterModel {
	private String itemCode;
	private String itemName;
	/**
	 * checkedFlag follows the panel as the user taps; lastStateFlag keeps the choice last
	 * confirmed, so copying it back into checkedFlag restores that choice when the panel is
	 * dismissed without confirming.
	 */
	private boolean checkedFlag;
	private boolean lastStateFlag;
	public String getItemCode() {
		return itemCode;
	}
	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public boolean isCheckedFlag() {
		return checkedFlag;
	}
	public void setCheckedFlag(boolean checkedFlag) {
		this.checkedFlag = checkedFlag;
	}
	public boolean isLastStateFlag() {
		return lastStateFlag;
	}
	public void setLastStateFlag(boolean lastStateFlag) {
		this.lastStateFlag = lastStateFlag;
	}
}
