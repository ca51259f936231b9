/*
 * An empty implementation of DrawerMarker, kept as a static instance by DrawerUpLayout.
 */
package com.zenvonex.teld.app.widget.drawer;

final class DefaultDrawerMarker implements DrawerMarker {
}
