/*
 * Reports a selection as an int id paired with a string value.
 */
package com.zenvonex.teld.app.callback;

public interface SelectCallback {
	public void onSelected(int id, String value);
}
