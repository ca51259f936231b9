package com.zenvonex.teld.libs.util;

import org.xutils.common.Callback;

/**
 * 仅从缓存加载图片时使用的回调
 */
final class CacheOnlyCallback implements Callback.CacheCallback{

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {}

	@Override
	public void onFinished() {}

	@Override
	public boolean onCache(Object result) {
		return true;
	}

	@Override
	public void onSuccess(Object result) {}

	@Override
	public void onCancelled(Callback.CancelledException cex) {}
	
}
