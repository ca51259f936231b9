/*
 * Handler that calls setVisibilityOfLayout(8) on the container for any message it receives,
 * whatever its content; 8 is the value of View.GONE. DelayedHideTask sends it message 0 from a
 * timer.
 */
package com.zenvonex.teld.app.widget;

import android.os.Handler;
import android.os.Message;

final class VisibilityHandler extends Handler {
    final VerticalSeekBarContainer container;

    private VisibilityHandler(VerticalSeekBarContainer container) {
        this.container = container;
    }

    VisibilityHandler(VerticalSeekBarContainer container, byte b) {
        this(container);
    }

    @Override
    public final void handleMessage(Message message) {
        this.container.setVisibilityOfLayout(8);
    }
}
