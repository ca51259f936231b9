/*
 * Callback interface whose single method receives the clicked View.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

public interface ClickCallback {
	public void click(View v);
}
