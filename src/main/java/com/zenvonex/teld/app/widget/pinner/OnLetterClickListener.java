/*
 * Callback that receives the letters-array entry touched on BladeView.
 */
package com.zenvonex.teld.app.widget.pinner;

public interface OnLetterClickListener {
	void onLetterSelected(String s);
}
