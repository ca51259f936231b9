/*
 * Timer task that, when it fires on the timer's thread, sends message 0 to the container's
 * handler, so the layout is hidden on the handler's thread instead.
 */
package com.zenvonex.teld.app.widget;

import java.util.TimerTask;

final class DelayedHideTask extends TimerTask {
    final VerticalSeekBarContainer container;

    private DelayedHideTask(VerticalSeekBarContainer container) {
        this.container = container;
    }

    DelayedHideTask(VerticalSeekBarContainer container, byte b) {
        this(container);
    }

    @Override
    public final void run() {
        this.container.handler.sendEmptyMessage(0);
    }
}
