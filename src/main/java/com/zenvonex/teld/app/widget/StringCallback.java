/*
 * Callback that is handed a single String through onResult.
 */
package com.zenvonex.teld.app.widget;

public interface StringCallback {
    void onResult(String data);
}
