/*
 * Callback interface that reports a float value together with the position it belongs to.
 */
package com.zenvonex.teld.app.widget;

public interface ValueCallback {
   void onValueChanged(int position, float value);
}
