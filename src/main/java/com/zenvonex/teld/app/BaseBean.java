/*
 * Plain holder for the outer envelope of a response, with four text fields that are only stored
 * and returned. Callers such as BalanceDetailsActivity compare state with "1" and parse data as
 * JSON themselves.
 */
package com.zenvonex.teld.app;

/**
 * 接口返回的公共外层：state为"1"表示成功，data为业务数据的JSON文本，失败时看errcode和errmsg
 */
public class BaseBean {
	private String state;
	private String data;
	private String errmsg;
	private String errcode;
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	public String getErrmsg() {
		return errmsg;
	}
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}
	public String getErrcode() {
		return errcode;
	}
	public void setErrcode(String errcode) {
		this.errcode = errcode;
	}
}
