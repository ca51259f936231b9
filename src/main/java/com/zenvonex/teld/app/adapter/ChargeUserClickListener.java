package com.zenvonex.teld.app.adapter;

import android.view.View;

import com.zenvonex.teld.app.activity.LoginActivity;
import com.zenvonex.teld.app.utils.AppState;

/**
 * Click handler for one terminal-list row. The position is fixed when the row is bound and indexes
 * adapter.terminals.
 */
final class ChargeUserClickListener implements View.OnClickListener {
	final TerminalListAdapter adapter;
    private final int position;

    ChargeUserClickListener(TerminalListAdapter adapter, int i) {
        this.adapter = adapter;
        this.position = i;
    }

    @Override
    public final void onClick(View v) {
        // 未登录时先跳转登录界面
        if (AppState.currentUser == null) {
            // With no logged-in user, open the login screen and return without showing the charge
            // user.
            adapter.activity.startNextActivity(null, LoginActivity.class);
            return;
        }
        adapter.activity.showMoveCarDialog(adapter.terminals.get(this.position).getChargeUserId(), adapter.terminals.get(this.position).getChargeUserName());
    }
}
