/*
 * Notified when a popup is shown and when it is hidden.
 */
package com.zenvonex.teld.app.callback;

public interface PopupListener {
	public void onShow();
	public void onHide();
}
