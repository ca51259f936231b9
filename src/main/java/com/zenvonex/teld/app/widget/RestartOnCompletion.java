/*
 * Completion listener that starts the owner's nodSound player; the MediaPlayer passed in is not
 * used.
 */
package com.zenvonex.teld.app.widget;

import android.media.MediaPlayer;

final class RestartOnCompletion implements MediaPlayer.OnCompletionListener {
   final LiveDetectStepView owner;

   RestartOnCompletion(LiveDetectStepView owner) {
      this.owner = owner;
   }

   public final void onCompletion(MediaPlayer mediaPlayer) {
      this.owner.nodSound.start();
   }
}
