package com.zenvonex.teld.app.utils;

final class DelayedReloadTask implements Runnable {
    final SharePopupHelper owner;

    DelayedReloadTask(SharePopupHelper helper) {
        owner = helper;
    }

    /**
     * Dismisses the owner's popup and then releases it, in that order.
     */
    public final void run() {
        owner.dismiss();
        owner.release();
    }
}
