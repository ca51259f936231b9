/*
 * Callback with no arguments, run through onComplete.
 */
package com.zenvonex.teld.app.widget;

public interface VoidCallback {
    void onComplete();
}
