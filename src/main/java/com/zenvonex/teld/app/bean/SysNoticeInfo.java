/*
 * Serializable system message: ID, title, time, summary, jump target and read flag, each kept as a
 * string.
 */
package com.zenvonex.teld.app.bean;

import java.io.Serializable;

/**
 * 一条系统消息。Read 为 "0" 表示未读，"1" 表示已读
 */
public class SysNoticeInfo implements Serializable {

	/**
	 * Fixed serialVersionUID keeps serialized copies readable as long as the fields keep their
	 * names and types.
	 */
	private static final long serialVersionUID = 1L;

	private String ID;
	private String Title;
	private String TimeValue;
	private String Abstract;
	private String JumpTo;
	/**
	 * Read holds "0" or "1" as text; marking a message read means setting "1", and a null flag is
	 * neither state.
	 */
	private String Read;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTimeValue() {
		return TimeValue;
	}

	public void setTimeValue(String timeValue) {
		TimeValue = timeValue;
	}

	public String getAbstract() {
		return Abstract;
	}

	/**
	 * The parameter is named abstractText because "abstract" is a Java keyword and cannot be a
	 * parameter name.
	 */
	public void setAbstract(String abstractText) {
		Abstract = abstractText;
	}

	public String getJumpTo() {
		return JumpTo;
	}

	public void setJumpTo(String jumpTo) {
		JumpTo = jumpTo;
	}

	public String getRead() {
		return Read;
	}

	public void setRead(String read) {
		Read = read;
	}
}
