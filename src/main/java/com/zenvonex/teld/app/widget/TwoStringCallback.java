/*
 * Callback interface that delivers a result as two strings, left and right.
 */
package com.zenvonex.teld.app.widget;

public interface TwoStringCallback {
   void onResult(String left, String right);
}
