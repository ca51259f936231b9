/*
 * Delivers a string result together with a fromAPI flag.
 */
package com.zenvonex.teld.app.callback;

public interface ResultCallback {
	public void onResult(String result, boolean fromAPI);
}
