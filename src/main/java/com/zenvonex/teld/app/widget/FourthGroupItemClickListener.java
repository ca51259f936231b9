/*
 * Item click handler that toggles checkedFlag of the fourthFilterAdapter item at the clicked
 * position and sets the row's stv view selected to match. Any exception, such as a bad position or
 * a missing stv view, is swallowed. The toggle reaches the search params only when confirm runs.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.OnItemClickListener;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.bean.TerminalScreenMatterModel;

final class FourthGroupItemClickListener implements OnItemClickListener {
    final TerminaListView listView;

    FourthGroupItemClickListener(TerminaListView owner) {
        this.listView = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            TerminalScreenMatterModel item = this.listView.fourthFilterAdapter.items.get(position);
            item.setCheckedFlag(!item.isCheckedFlag());
            view.findViewById(R.id.stv).setSelected(item.isCheckedFlag());
        } catch (Throwable th) {
        }
    }
}
