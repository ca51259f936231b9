/*
 * Empty interface; implementing it adds no methods or behaviour.
 */
package com.zenvonex.teld.app.widget;

public interface ListenerTag {
}
