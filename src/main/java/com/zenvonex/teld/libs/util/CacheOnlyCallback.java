/*
 * Image-load callback that asks xUtils for a cached file only and, when one is found, binds that
 * file's path into the held ImageView with the held options. Errors, cancellation and plain
 * success are ignored, so a cache miss leaves the view unchanged.
 */
package com.zenvonex.teld.libs.util;

import android.widget.ImageView;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.io.File;

/**
 * 仅从缓存加载图片时使用的回调：只取缓存文件，取到后显示到ImageView
 */
final class CacheOnlyCallback implements Callback.ProxyCacheCallback<File> {
	private final ImageView imageView;
	private final ImageOptions imageOptions;

	CacheOnlyCallback(ImageView imageView, ImageOptions imageOptions) {
		this.imageView = imageView;
		this.imageOptions = imageOptions;
	}

	@Override
	public boolean onlyCache() {
		return true;
	}

	@Override
	public void onError(Throwable ex, boolean isOnCallback) {}

	@Override
	public void onFinished() {}

	@Override
	public boolean onCache(File result) {
		x.image().bind(imageView, result.getAbsolutePath(), imageOptions);
		return true;
	}

	@Override
	public void onSuccess(File result) {}

	@Override
	public void onCancelled(Callback.CancelledException cex) {}
	
}
