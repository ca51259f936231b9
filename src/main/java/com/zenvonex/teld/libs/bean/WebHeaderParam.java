package com.zenvonex.teld.libs.bean;

/**
 * 模块     Bean
 * 功能     请求头参数（名称与值）
 * 外键表   WebHelper
 */
public class WebHeaderParam {

	/**
	 * 请求头名称，例如Device
	 */
	private String key;
	/**
	 * 请求头的值
	 */
	private String value;

	public WebHeaderParam(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
