/*
 * Toggles one notice's selection in edit mode. It looks up the notice's ID at the captured
 * position, adds it to or removes it from the adapter's selectedIds, and sets the row's check icon
 * to match, without refreshing the list.
 */
package com.zenvonex.teld.app.adapter;

import android.view.View;

final class SysNoticeSelectListener implements View.OnClickListener {
    private final int position;
    private final SysNoticeViewHolder vh;
    final SysNoticeAdapter owner;

    SysNoticeSelectListener(SysNoticeAdapter owner, int i, SysNoticeViewHolder vh) {
        this.owner = owner;
        this.vh = vh;
        position = i;
    }

    @Override
    public void onClick(View v) {
        String id = owner.notices.get(position).getID();
        if (owner.selectedIds.contains(id)) {
            owner.selectedIds.remove(id);
            vh.checkIcon.setSelected(false);
        } else {
            owner.selectedIds.add(id);
            vh.checkIcon.setSelected(true);
        }
    }
}
