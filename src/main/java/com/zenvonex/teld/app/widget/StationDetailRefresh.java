package com.zenvonex.teld.app.widget;

import android.view.View;

final class StationDetailRefresh implements View.OnClickListener {
   final StationDetialView owner;

   StationDetailRefresh(StationDetialView owner) {
      this.owner = owner;
   }

   /**
    * A click reloads the station details, showing the loading state meanwhile.
    */
   public final void onClick(View view) {
      this.owner.activity.loadStationDetails(true);
   }
}
