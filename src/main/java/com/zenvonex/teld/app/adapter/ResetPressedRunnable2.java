/*
 * Clears the pressed look of the reply user layout it was built for. The ReplyLayoutClickListener
 * owner is stored, but run never reads it.
 */
package com.zenvonex.teld.app.adapter;

import android.widget.LinearLayout;

final class ResetPressedRunnable2 implements Runnable {
    private final LinearLayout replyUserLayout;
    final ReplyLayoutClickListener owner;

    ResetPressedRunnable2(ReplyLayoutClickListener replyLayoutClickListener, LinearLayout layout) {
        owner = replyLayoutClickListener;
        replyUserLayout = layout;
    }

    @Override
    public final void run() {
        replyUserLayout.setPressed(false);
    }
}
