package com.zenvonex.teld.app.activity;

/**
 * Redraws the list when the screen comes back, so a notice opened meanwhile shows as read.
 */
final class SysNoticeResumeTask implements Runnable {
    final SysNoticeActivity activity;

    SysNoticeResumeTask(SysNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
