/*
 * Receives lock, recent apps and home key events and handles each one the same way, by refreshing
 * the main screen's message badge.
 */
package com.zenvonex.teld.app.activity;

import com.zenvonex.teld.app.service.HomeKeyCallback;

final class ServiceStateCallback implements HomeKeyCallback {
    final MainActivity activity;

    ServiceStateCallback(final MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onLock() {
        this.activity.updateMessageBadge();
    }

    @Override
    public final void onRecentApps() {
        this.activity.updateMessageBadge();
    }

    @Override
    public final void onHomeKey() {
        this.activity.updateMessageBadge();
    }
}
