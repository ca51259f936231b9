/*
 * Runs 300 ms after ChargingUserListAdapter.notifyDataSetChanged and sets the activity's userList
 * state to 0.
 */
package com.zenvonex.teld.app.adapter;

final class DelayedStateReset implements Runnable {
    final ChargingUserListAdapter adapter;

    DelayedStateReset(ChargingUserListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        adapter.activity.userList.setCurState(0);
    }
}
