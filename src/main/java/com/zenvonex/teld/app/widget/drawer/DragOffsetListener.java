/*
 * Receives the drawer's drag offset whenever DrawerUpLayout draws while partly open.
 */
package com.zenvonex.teld.app.widget.drawer;

public interface DragOffsetListener {

	void onOffsetChanged(float dragOffset);

}
