package com.zenvonex.teld.libs.callback;

/**
 * 模块     Callback(回调)
 * 功能     异步抽象接口
 */
public interface TaskListener<T> {
	
	/**
	 * The type parameter T is used by neither method.
	 */
	public abstract void onBegin();
	
	public abstract void onEnd();
	
	
}
