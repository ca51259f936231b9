/*
 * An empty package-private interface with no methods, implemented by DefaultDrawerMarker.
 */
package com.zenvonex.teld.app.widget.drawer;

interface DrawerMarker {
}
