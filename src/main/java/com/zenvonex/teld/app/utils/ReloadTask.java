package com.zenvonex.teld.app.utils;

final class ReloadTask implements Runnable {
    final LoginShareHelper owner;

    ReloadTask(LoginShareHelper helper) {
        owner = helper;
    }

    /**
     * Runnable wrapper around access$1600 on the owner.
     */
    public final void run() {
        LoginShareHelper.access$1600(owner);
    }
}
