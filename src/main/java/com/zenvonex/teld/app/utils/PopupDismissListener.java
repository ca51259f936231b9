/*
 * Click listener that dismisses the wrapped popup; CommonUtils.setupPopup attaches it to the
 * popup's content view.
 */
package com.zenvonex.teld.app.utils;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements View.OnClickListener {
	
	private final PopupWindow popupWindow;
	
	PopupDismissListener(PopupWindow popup) {
		this.popupWindow = popup;
	}
	
	@Override
	public final void onClick(View view) {
		this.popupWindow.dismiss();
	}	
}
