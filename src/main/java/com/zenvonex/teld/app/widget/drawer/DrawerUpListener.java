/*
 * Called by DragCallback when the drawer reaches its fully expanded or fully collapsed position.
 */
package com.zenvonex.teld.app.widget.drawer;

public interface DrawerUpListener {

    public void onExpanded();

    public void onCollapsed();
}
