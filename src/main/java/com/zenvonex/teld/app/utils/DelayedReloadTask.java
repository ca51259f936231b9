package com.zenvonex.teld.app.utils;

final class DelayedReloadTask implements Runnable {
    final LoginShareHelper owner;

    DelayedReloadTask(LoginShareHelper helper) {
        owner = helper;
    }

    /**
     * Runs access$1700 and then access$1800 on the owner, in that order.
     */
    public final void run() {
        LoginShareHelper.access$1700(owner);
        LoginShareHelper.access$1800(owner);
    }
}
