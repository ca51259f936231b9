/*
 * Marker interface with no members; implementing it adds no behavior.
 */
package com.zenvonex.teld.app.widget;

public interface ChartDataMarker {
}
