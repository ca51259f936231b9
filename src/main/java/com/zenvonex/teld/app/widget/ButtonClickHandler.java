/*
 * Click listener for a ButtonView that, on each click, checks the owner's topListener field and
 * reads it when it is set.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;

final class ButtonClickHandler implements View.OnClickListener {
   final ButtonView owner;

   ButtonClickHandler(ButtonView owner) {
      this.owner = owner;
   }

   public final void onClick(View view) {
      if(this.owner.topListener != null) {
         ListenerTag listener = this.owner.topListener;
      }

   }
}
