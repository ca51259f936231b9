/*
 * Callback receiving the fetched file, or a failure with its flag, or a cancellation.
 */
package org.xutils.teld.libs.helper;

/**
 * 优先从磁盘缓存取文件（无缓存时下载）的回调，见DensityUtil.loadCachedFile
 */
public interface DiskCacheCallBack {
	/**
	 * @param file 取到的文件（java.io.File）
	 */
	void onGetFilePriorFromCache(Object file);

	void onFailed(Throwable ex, boolean isOnCallback);

	void onCancelled();
}
