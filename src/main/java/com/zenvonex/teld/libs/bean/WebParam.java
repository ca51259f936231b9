package com.zenvonex.teld.libs.bean;

import android.text.TextUtils;

import java.io.File;

/**
 * 模块     Bean
 * 功能     接口参数对编码抽象
 * 外键表   WebListAsset
 */
public class WebParam {

	/**
	 * 参数名称，例如accout、password、appkey
	 */
	private String key;
	/**
	 * 参数对应的值，例如给账户赋值12345678
	 */
	private String value;
	/**
	 * 需要将设置的参数进行非对称RAS加密
	 */
	private boolean needRASFlag;
	/**
	 * 上传文件
	 */
	private File subFile;
	
	public WebParam(String key,String value)
	{
		this.key = key;
		this.value = value;
	}

	/**
	* 构建直接访问过程中无需携带参数;在getWebUrlPath方法过程中直接采用
	* @param value
	* */
	public WebParam(String value)
	{
		// The key is "". In getWebUrlPath this param would be written as "=value", e.g. "?=abc"
		// when it comes first.
		this("",value);
	}

	/**
	 * 仅携带文件信息，参数名称为空
	 * @param subFile
	 */
	public WebParam(File subFile){
		this("",subFile);
	}

	/**
	 * 携带文件信息
	 * @param key
	 * @param subFile
	 */
	public WebParam(String key, File subFile){
		// File params leave value null; getValue turns that into "" when read.
		this.key = key;
		setSubFile(subFile);
	}

	/**
	 * 构建直接访问同时设定是否需要进行非对称加密
	 * @param key
	 * @param value
	 * @param needRASFlag - 是否需要对参数进行加密处理
	 */
	public WebParam(String key,String value,boolean needRASFlag)
	{
		this.key = key;
		this.value = value;
		this.needRASFlag = needRASFlag;
	}
	
	/**
	 * 获取参数key值 
	 * @return
	 */
	public String getKey() {
		return key;
	}
	/**
	 * 设置参数key值 
	 * @param key
	 */
	public void setKey(String key) {
		this.key = key;
	}
	/**
	 * 获取Value值 
	 * @return
	 */
	public String getValue() {
		// Null is replaced by "" and stored back, so URL building never appends "null". Note that
		// the field changes on the first read.
		if(TextUtils.isEmpty(value))
		{
			value = "";
		}
		return value;
	}
	/**
	 * 设置Value值 
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
	}

	public boolean isNeedRASFlag() {
		return needRASFlag;
	}
	public void setNeedRASFlag(boolean needRASFlag) {
		this.needRASFlag = needRASFlag;
	}
	public File getSubFile() {
		return subFile;
	}

	public void setSubFile(File subFile) {
		this.subFile = subFile;
	}
}
