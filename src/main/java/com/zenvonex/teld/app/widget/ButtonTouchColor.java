/*
 * Touch listener that tints a ButtonView's text while it is pressed or moving and sets the text
 * white on release.
 */
package com.zenvonex.teld.app.widget;

import android.view.MotionEvent;
import android.view.View;

import com.zenvonex.teld.app.R;

final class ButtonTouchColor implements View.OnTouchListener {
   final ButtonView owner;

   ButtonTouchColor(ButtonView owner) {
      this.owner = owner;
   }

   public final boolean onTouch(View view, MotionEvent event) {
      boolean consumed = false;
      // Returning true here consumes every touch, so a button that is not clickable never reaches
      // its click handling.
      if(!this.owner.clickable) {
         consumed = true;
      } else {
         switch(event.getAction()) {
         case 0:
         case MotionEvent.ACTION_MOVE:
            this.owner.button.setTextColor(this.owner.context.getResources().getColor(R.color.button_text_trans));
            break;
         case MotionEvent.ACTION_UP:
            this.owner.button.setTextColor(this.owner.context.getResources().getColor(R.color.white));
         }
      }

      // For a clickable button this stays false, so normal press and click handling still runs
      // after the color change.
      return consumed;
   }
}
