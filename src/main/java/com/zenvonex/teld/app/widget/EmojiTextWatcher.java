/*
 * Text watcher for TeldEmojiEditText that rolls back multi-character insertions that pass
 * isValidText, restoring the text saved before the change. The changing flag marks the watcher's
 * own setText call, so that call neither overwrites the saved text nor gets checked again.
 */
package com.zenvonex.teld.app.widget;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

final class EmojiTextWatcher implements TextWatcher {
   final TeldEmojiEditText owner;

   EmojiTextWatcher(TeldEmojiEditText editText) {
      this.owner = editText;
   }

   public final void afterTextChanged(Editable editable) {
   }

   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      if(!this.owner.changing) {
         this.owner.textLength = this.owner.getSelectionEnd();
         this.owner.lastText = sequence.toString();
      }

   }

   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {

      if(this.owner.changing) {
         this.owner.changing = false;
      } else if(count >= 2 && before == 0) {
         String inserted = sequence.subSequence(start, start + count).toString();
         if(TeldEmojiEditText.isValidText(inserted)) {
            this.owner.changing = true;
            this.owner.setText(this.owner.lastText);
            CharSequence text = this.owner.getText();
            if(text instanceof Spannable) {
               // The cursor goes to the end of the restored text, not to the saved textLength.
               Selection.setSelection((Spannable)text, text.length());
            }
         }
      }

   }
}
