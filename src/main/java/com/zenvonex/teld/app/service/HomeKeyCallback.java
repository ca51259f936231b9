/*
 * Callbacks for the home, recent-apps and lock system-dialog reasons.
 */
package com.zenvonex.teld.app.service;

public interface HomeKeyCallback {
    void onHomeKey();
    void onRecentApps();
    void onLock();
}
