/*
 * Text watcher that shows the clear button whenever the TerminaListView's search field has text
 * and hides it when the field is empty.
 */
package com.zenvonex.teld.app.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

final class SearchTextWatcher implements TextWatcher {
   final TerminaListView owner;
   private final ImageView clearButton;

   SearchTextWatcher(TerminaListView owner, ImageView clearButton) {
      this.owner = owner;
      this.clearButton = clearButton;
   }

   public final void afterTextChanged(Editable editable) {
      // The check reads the owner's field rather than the editable argument.
      if(!TextUtils.isEmpty(this.owner.searchEditText.getText().toString())) {
         this.clearButton.setVisibility(View.VISIBLE);
      } else {
         // INVISIBLE keeps the button's space, so the layout does not shift as the button toggles.
         this.clearButton.setVisibility(View.INVISIBLE);
      }

   }

   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
