package com.zenvonex.teld.app.utils;

final class ReloadTask implements Runnable {
    final SharePopupHelper owner;

    ReloadTask(SharePopupHelper helper) {
        owner = helper;
    }

    /**
     * Runnable wrapper around dismiss on the owner.
     */
    public final void run() {
        owner.dismiss();
    }
}
