/*
 * Item click handler for a TerminaListView that opens TerminalDetailsActivity for the tapped
 * terminal and flags the host to skip its next resume.
 */
package com.zenvonex.teld.app.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zenvonex.teld.app.activity.TerminalDetailsActivity;
import com.zenvonex.teld.app.bean.TerminalDetialModel;

final class TerminalItemClick implements AdapterView.OnItemClickListener {
   final TerminaListView owner;

   TerminalItemClick(TerminaListView owner) {
      this.owner = owner;
   }

   public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
      // Position 0 does nothing, and later rows map one index back, so position 1 opens
      // terminals[0].
      if(position > 0) {
         // The flag is set before the new activity starts.
         this.owner.hostActivity.skipNextResume = true;
         TerminalDetialModel model = this.owner.stationAdapter.terminals.get(position - 1);
         Bundle bundle = new Bundle();
         bundle.putString("terminalCode", model.getTerminalCode());
         bundle.putString("terminalJson", "");
         bundle.putString("umengPathStr", "stationDetailsActivity_terminallistview");
         this.owner.hostActivity.startNextActivity(bundle, TerminalDetailsActivity.class);
      }

   }
}
