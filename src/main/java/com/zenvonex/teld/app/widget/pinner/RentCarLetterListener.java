/*
 * Callback that receives the letters-array entry touched on RentCarBladeView.
 */
package com.zenvonex.teld.app.widget.pinner;

public interface RentCarLetterListener {
	void onLetterSelected(String s);
}
