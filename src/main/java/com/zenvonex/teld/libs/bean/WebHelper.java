/*
 * Holds the settings for one HTTP call and builds its URL. The settings are the base address,
 * module path, verb, header and encryption flags, timeout, query parameters and extra headers.
 * getWebUrlPath joins getServiceIp(), which always ends in "/" unless empty, with getModule(). It
 * then appends the webList pairs as a query string and trims one trailing "/". setRsaURL is the
 * only member that turns needRSAFlag on, so the encryption address and the flag are always set
 * together. Null or empty address and module read back as "", so building a URL never meets a null
 * string.
 */
package com.zenvonex.teld.libs.bean;

import android.text.TextUtils;

import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.List;

/**
 * 模块     Bean
 * 功能     接口说明
 * 外键表   WebListAsset  WebParam     
 */
public class WebHelper {
	
	/**
	 * 检查更新接口标志位
	 */
	public static final int TELDFLAG_UPGRADECKECK = 100001;
	/**
	 * 服务器IP地址+端口号
	 */
	private String serviceIp;
	/**
	 * 连接模块名称 ctempre/login
	 */
	private String module;
	/**
	 * 请求方式 GET/POST/PUT/DELETE
	 */
	private WebMethod method;
	/**
	 * 是否需要获取SID的值
	 */
	private int needSIDFlag;
	/**
	 * 是否需要转换成json数据进行传参
	 */
	private boolean jsonTypeFlag = false;
	/**
	 * 是否需要添加Telduid\TeldidTeldSid到头信息
	 */
	private boolean teldSidFlag = false;
	/**
	 * 是否需要对参数进行加密处理
	 */
	private boolean needRSAFlag = false;
	/**
	 * RSA加密地址
	 */
	private String rsaURL;
	/**
	 * 设置连接延时; 默认60秒
	 */
	private int connTimeOut = 60000;

	/**
	 *最新参数信息
	 */
	private List<WebParam> webList;
	/**
	* 追加头部HttpHeaderAsset数据信息
	* */
	private List<WebHeaderParam> webHeaderParamList;

	/**
	 * 与上海签名标志
	 */
	private boolean shangHaiFlag = false;

	/**
	 * Leaves serviceIp, module and method null; getWebUrlPath then returns "" until serviceIp or
	 * module is set, while getMethod keeps returning null.
	 */
	public WebHelper(){}
	/**
	 * @param serviceIp - 服务器IP地址+端口号
	 * @param module - ctempre/login
	 * @param method - 请求方式 GET/POST/PUT/DELETE
	 */
	public WebHelper(String serviceIp, String module, WebMethod method) {
		this.serviceIp = serviceIp;
		this.module = module;
		setMethod(method);
	}
	
	public enum WebMethod {
		GET,
		POST,
		PUT,
		DELETE
	}
	
	/**
	 * 获取连接模块名称 ctempre/login
	 * @return ctempre/login
	 */
	public String getModule() {
		// Null and "" both read back as ""; any other value is returned exactly as stored.
		if(TextUtils.isEmpty(module)) {
			return "";
		}
		else {
			// 编码结果未使用，返回原始模块名
			DensityUtil.urlEncode(module).replaceAll("%3D", "=").replaceAll("%3F", "?");
		}
		return module;
	}
	/**
	 * 设置连接模块名称
	 * @param module - ctempre/login
	 */
	public void setModule(String module) {
		this.module = module;
	}
	/**
	 * 获取服务器IP地址+端口号，以"/"结尾
	 * @return 服务器IP地址+端口号
	 */
	public String getServiceIp() {
		if(TextUtils.isEmpty(serviceIp))
        {
            return "";
        }
        if(serviceIp.endsWith("/"))
        {
            return serviceIp;
        }
        else
        {
            return new StringBuilder(serviceIp).append("/").toString();
        }
	}
	/**
	 * 设置 服务器IP地址+端口号
	 * @param serviceIp  服务器IP地址+端口号
	 */
	public void setServiceIp(String serviceIp) {
		this.serviceIp = serviceIp;
	}
	/**
	 * 获取 连接方式
	 * @return GET/POST/PUT/DELETE
	 */
	public WebMethod getMethod() {
		return method;
	}
	/**
	 * 设置连接方式
	 * @param method
	 */
	public void setMethod(WebMethod method) {
		this.method = method;
	}

	/**
	 * 是否需要对数据进行公钥加密 加密
	 * @return
	 */
	public boolean isNeedRSAFlag() {
		return needRSAFlag;
	}
	public String getRsaURL() {
		return rsaURL;
	}
	/**
	* 设置须加密地址
	* @param rsaURL - 需要进行加密地址
	* */
	public void setRsaURL(String rsaURL) {
		// The flag is never cleared here, even when rsaURL is null, and no other setter can reset
		// it.
		this.needRSAFlag = true;
		this.rsaURL = rsaURL;
	}
	/**
	 * 获取上传显示参数列表
	 * @return
	 */
	public List<WebParam> getWebList() {
		return webList;
	}
	/**
	 * 设置上传实体参数
	 * @param webList
	 */
	public void setWebList(List<WebParam> webList) {
		this.webList = webList;
	}

	/**
	 * 获取URL地址最新参数信息
	 * @return
	 */
	public String getWebUrlPath() {
		// Base path: normalised address plus module, before any query string is added.
		String path = new StringBuilder(getServiceIp()).append(getModule()).toString();
		path.trim();
		// A null or empty list skips the "?" entirely, so no dangling "?" appears.
		if(webList != null && webList.size() > 0)
		{
			path = new StringBuilder(path).append("?").toString();
			for(int i = 0; i < webList.size(); i++)
			{
				WebParam webParam = webList.get(i);
				if(i == 0)
                {
                	path = new StringBuilder(path).append(webParam.getKey())
                    		.append("=")
                    		.append(DensityUtil.urlEncode(webParam.getValue())).toString();
                }
                else
                {
                    path = new StringBuilder(path).append("&")
                    		.append(webParam.getKey())
                    		.append("=")
                    		.append(DensityUtil.urlEncode(webParam.getValue())).toString();
                }
			}
			if(!TextUtils.isEmpty(path) && path.endsWith("/"))
            {
                path = path.substring(0, path.length() - 1);
            }
			return path;
		}
		else {
			if(!TextUtils.isEmpty(path) && path.endsWith("/"))
            {
				return path.substring(0, path.length() - 1);
            }
			else
			{
				return path;
			}
		}
	}
	/**
	 * 获取是否需要获取sid信息
	 * @return
	 */
	public int getNeedSIDFlag() {
		return needSIDFlag;
	}
	/**
	 * 设置是否需要获取SID信息
	 * @param needSIDFlag
	 */
	public void setNeedSIDFlag(int needSIDFlag) {
		this.needSIDFlag = needSIDFlag;
	}
	/**
	 * 获取是否需要将上传数组转换成json数据
	 * @return
	 */
	public boolean isJsonTypeFlag() {
		return jsonTypeFlag;
	}
	/**
	 * 设置是否需要转换成json数据进行上传
	 * @param jsonTypeFlag
	 */
	public void setJsonTypeFlag(boolean jsonTypeFlag) {
		this.jsonTypeFlag = jsonTypeFlag;
	}
	
	/**
	 * 是否需要添加Telduid\TeldidTeldSid到头信息
	 * @return
	 */
	public boolean isTeldSidFlag() {
		return teldSidFlag;
	}
	/**
	 * 设置是否需要添加Telduid\TeldidTeldSid到头信息
	 * @param teldSidFlag
	 */
	public void setTeldSidFlag(boolean teldSidFlag) {
		this.teldSidFlag = teldSidFlag;
	}
	/**
	 * 获取延迟时间; 默认60秒
	 * @return
	 */
	public int getConnTimeOut() {
		// Stored in milliseconds as given, with no range check; the default 60000 holds until
		// setConnTimeOut is called.
		return connTimeOut;
	}
	/**
	 * 设置延迟时间
	 * 默认60秒
	 * @param connTimeOut
	 */
	public void setConnTimeOut(int connTimeOut) {
		this.connTimeOut = connTimeOut;
	}

	/**
	 * 获取附加头部信息
	 * @return
	 */
	public List<WebHeaderParam> getWebHeaderParamList() {
		return webHeaderParamList;
	}

	/**
	 *设置构建添加头部信息参数
	 * @param webHeaderParamList
	 */
	public void setWebHeaderParamList(List<WebHeaderParam> webHeaderParamList) {
		this.webHeaderParamList = webHeaderParamList;
	}

	/**
	 * 获取上海签名标志
	 * @return
	 */
	public boolean isShangHaiFlag(){
		return this.shangHaiFlag;
	}

	/**
	 * 设置上海签名标志Sign
	 * @param shangHaiFlag
	 */
	public void setShangHaiFlag(boolean shangHaiFlag){
		this.shangHaiFlag = shangHaiFlag;
	}
}
