/*
 * Drawer positions and motion phases. The layout's style attribute indexes these constants by
 * ordinal, so their order matters.
 */
package com.zenvonex.teld.app.widget.drawer;

enum DragViewState {
    HIDDEN,
    COLLAPSED,
    EXPANDED,
    SETTLING,
    DRAGING
}
