package com.zenvonex.teld.app.widget;

import android.view.View;

final class StationDetailRefresh implements View.OnClickListener {
   final StationDetialView owner;

   StationDetailRefresh(StationDetialView owner) {
      this.owner = owner;
   }

   /**
    * A click only switches the activity into its loading state.
    */
   public final void onClick(View view) {
      this.owner.activity.setLoading(true);
   }
}
