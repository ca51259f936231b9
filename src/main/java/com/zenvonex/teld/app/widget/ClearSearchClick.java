/*
 * Click handler that empties a TerminaListView's search field, hides the clear button and records
 * whether the host still has an active filter.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;
import android.widget.ImageView;

final class ClearSearchClick implements View.OnClickListener {
   final TerminaListView owner;
   private final ImageView clearButton;

   ClearSearchClick(TerminaListView owner, ImageView clearButton) {
      this.owner = owner;
      this.clearButton = clearButton;
   }

   public final void onClick(View view) {
      this.owner.searchEditText.setText("");
      // The decision reads the host's stored keyword and extra params, not the field just emptied;
      // for example, a stored keyword "abc" leaves filterChanged true.
      if(this.owner.hostActivity.extraParams.size() <= 0 && this.owner.hostActivity.keyword.length() <= 0) {
         this.owner.hostActivity.filterChanged = false;
         this.clearButton.setVisibility(View.INVISIBLE);
      } else {
         this.owner.hostActivity.filterChanged = true;
         this.clearButton.setVisibility(View.INVISIBLE);
      }

   }
}
