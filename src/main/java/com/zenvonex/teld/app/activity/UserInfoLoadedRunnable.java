/*
 * Posted by UserInfoLoader when it finishes, so MainActivity's city data refresh runs on the
 * handler's thread.
 */
package com.zenvonex.teld.app.activity;

/**
 * 返回主线程，刷新数据
 *
 */
final class UserInfoLoadedRunnable implements Runnable {
    final UserInfoLoader loader;

    UserInfoLoadedRunnable(UserInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.activity.refreshCityData();
    }
}
