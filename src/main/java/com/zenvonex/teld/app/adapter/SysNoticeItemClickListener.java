/*
 * Opens the notice at the captured position through the owning adapter's activity when its row is
 * clicked.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

final class SysNoticeItemClickListener implements View.OnClickListener {
    private final int position;
    final SysNoticeAdapter owner;

    SysNoticeItemClickListener(SysNoticeAdapter adapter, int i) {
        owner = adapter;
        position = i;
    }

    @Override
    public void onClick(View v) {
        owner.activity.openNotice(position);
    }
}
