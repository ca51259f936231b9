/*
 * Removes one timing row: the view leaves timingLayout and its model leaves timingList. Once the
 * list is empty, refreshTimingList runs.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;
import android.widget.TextView;

import com.zenvonex.teld.app.entity.TimingModle;

final class TimingRemoveClickListener implements View.OnClickListener {

    private final TextView view;
    private final TimingModle model;
    final TerminalDetailsActivity activity;

    TimingRemoveClickListener(TerminalDetailsActivity activity, final TextView view, final TimingModle model) {
        this.activity = activity;
        this.view = view;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        activity.timingLayout.removeView(view);
        // remove(Object) drops only the first entry equal to model.
        activity.timingList.remove(model);

        if (activity.timingList.size() == 0) {
            activity.refreshTimingList();
        }
    }

}
