/*
 * Clears the pressed state of a post row's itemView. DetailClickListener posts it 300 ms after
 * opening the detail screen to undo its own setPressed(true).
 */
package com.zenvonex.teld.app.adapter;

final class ResetPressedRunnable implements Runnable {
    final DetailClickListener parent;
    private final DynamicViewHolder holder;

    ResetPressedRunnable(DetailClickListener clickListener, DynamicViewHolder holder) {
        this.parent = clickListener;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.holder.itemView.setPressed(false);
    }
}
