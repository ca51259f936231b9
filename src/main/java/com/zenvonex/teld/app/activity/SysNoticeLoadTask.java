package com.zenvonex.teld.app.activity;

/**
 * Sets up the list and its edit bar, then asks for the first page.
 */
final class SysNoticeLoadTask implements Runnable {
    final SysNoticeActivity activity;

    SysNoticeLoadTask(SysNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SysNoticeActivity.initViews(activity);
        activity.loadNotices();
    }
}
