package com.zenvonex.teld.app.widget;

/**
 * Returns two strings in a single callback.
 */
public interface TwoStringCallback {
   void onResult(String str1, String str2);
}
