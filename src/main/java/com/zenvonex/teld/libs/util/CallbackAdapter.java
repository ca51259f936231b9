/*
 * Forwards xUtils load events to a TaskListener: success calls onEnd and the closing onFinished
 * callback calls onBegin, so on success both fire in that order, while errors and cancellation
 * reach only onBegin.
 */
package com.zenvonex.teld.libs.util;

import com.zenvonex.teld.libs.callback.TaskListener;

import org.xutils.common.Callback;

/**
 * 回调适配器
 */
final class CallbackAdapter implements Callback.CommonCallback{
	private final TaskListener listener;			//  回调

	CallbackAdapter(TaskListener listener){
		this.listener = listener;
	}
	@Override
	public void onSuccess(Object result) {
		this.listener.onEnd();
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {}

	@Override
	public void onCancelled(Callback.CancelledException cex) {}

	@Override
	public void onFinished() {
		this.listener.onBegin();
	}
	
}
