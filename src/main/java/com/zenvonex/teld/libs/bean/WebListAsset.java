package com.zenvonex.teld.libs.bean;

import com.zenvonex.teld.libs.activity.TeldBaseActivity;

import java.util.List;

/**
 * 模块     Bean
 * 功能     WebHelper和TeldBaseActivity辅助类
 * 外键表   WebHelper List<WebParam> TeldBaseActivity
 */
public class WebListAsset {
	/**
	 * Activity
	 */
	private TeldBaseActivity teldBaseActivity;
	/**
	 * webParam连接帮助类     
	 */
	private List<WebParam> webParamList;
	/**
	 * webHelper连接帮助类    
	 */
	private WebHelper webHelper;
	/**
	 * 返回结果标志 
	 */
	private int msgFlag;
	/**
	* webHelper进度显示标志
	*/
	private boolean animProgressFlag;
	/**
	* webHelp程序进度停止标志
	*/
	private boolean animLoadingFlag;
	/**
	* webHelp获取异常后导致停止流程标志
	* */
	private boolean animFailureFlag;
	
	/**
	 * Holds everything for one request. WebRequestCallback reads msgFlag and this whole object
	 * from here when it reports success or error. The three anim flags start false and change only
	 * through their setters.
	 */
	public WebListAsset (TeldBaseActivity teldBaseActivity, List<WebParam> paramsList, WebHelper webHelper, int msgFlag)
	{
		this.teldBaseActivity = teldBaseActivity;
		// This list is stored separately from webHelper's webList. Setting one does not change the
		// other.
		setWebParamList(paramsList);
		setWebHelper(webHelper);
		setMsgFlag(msgFlag);
	}
	/**
	 * 提供返回操作标志信息 
	 * @return 
	 */
	public int getMsgFlag() {
		// Passed back unchanged to WebRequestListener on success, error and cancel, so it is how a
		// caller tells requests apart.
		return msgFlag;
	}
	/**
	 * 设置返回操作标志
	 * @param msgFlag
	 */
	public void setMsgFlag(int msgFlag) {
		this.msgFlag = msgFlag;
	}
	/**
	 * 获取接口获取连接帮助类
	 * @return
	 */
	public WebHelper getWebHelper() {
		return webHelper;
	}
	/**
	 * 设置接口获取连接帮助类
	 * @param webHelper
	 */
	public void setWebHelper(WebHelper webHelper) {
		this.webHelper = webHelper;
	}		
	/**
	 * 获取携带参数列表 
	 * @return
	 */
	public List<WebParam> getWebParamList() {
		return webParamList;
	}
	/**
	 * 设置携带参数列表
	 * @param webParamList
	 */
	public void setWebParamList(List<WebParam> webParamList) {
		this.webParamList = webParamList;
	}
	/**
	 * 获取Activity 
	 * @return
	 */
	public TeldBaseActivity getTeldBaseActivity() {
		// The activity is held by a plain reference, so it stays reachable for as long as this
		// asset does.
		return teldBaseActivity;
	}
	/**
	 * 设置Activity
	 * @param teldBaseActivity
	 */
	public void setTeldBaseActivity(TeldBaseActivity teldBaseActivity) {
		this.teldBaseActivity = teldBaseActivity;
	}
	/**
	* 获取是否需要显示进度条
	* @return
	* */
	public boolean isAnimProgressFlag() {
		return animProgressFlag;
	}
	/**
	* 设置是否需要显示接口互访进度条
	* @param animProgressFlag
	* */
	public void setAnimProgressFlag(boolean animProgressFlag) {
		this.animProgressFlag = animProgressFlag;
	}
	/**
	* 获取是否需要停止异步进度条
	* @return
	* */
	public boolean isAnimLoadingFlag() {
		return animLoadingFlag;
	}
	/**
	* 设置是否需要停止异步进度条
	* @param animLoadingFlag
	* */
	public void setAnimLoadingFlag(boolean animLoadingFlag) {
		this.animLoadingFlag = animLoadingFlag;
	}
	/**
	* 获取是否需要停止后续操作动画
	* @return
	* */
	public boolean isAnimFailureFlag() {
		return animFailureFlag;
	}
	/**
	* 设置webHelper接口导致异常后停止动画操作显示标志
	* @param animFailureFlag
	* */
	public void setAnimFailureFlag(boolean animFailureFlag) {
		this.animFailureFlag = animFailureFlag;
	}
}
