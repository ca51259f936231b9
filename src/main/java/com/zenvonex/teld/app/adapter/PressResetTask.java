/*
 * Posted 300 ms after a detail tap and run on the posting thread's Handler. It reads
 * holder.itemLayout only when it runs, so it unpresses whatever view the holder refers to at that
 * moment.
 */
package com.zenvonex.teld.app.adapter;

/**
 * Clears the press that DynamicDetailClickListener4 put on the holder's row.
 */
final class PressResetTask implements Runnable {
	final DynamicDetailClickListener4 clickListener;
    private final DynamicViewHolder3 holder;
    PressResetTask(DynamicDetailClickListener4 dynamicdetailclicklistener4, DynamicViewHolder3 dynamicviewholder3) {
        clickListener = dynamicdetailclicklistener4;
        holder = dynamicviewholder3;
    }

    @Override
    public final void run() {
        holder.itemLayout.setPressed(false);
    }
}
