/*
 * Completion listener that starts the owner's sideSound player; the MediaPlayer passed in is not
 * used.
 */
package com.zenvonex.teld.app.widget;

import android.media.MediaPlayer;

final class RestartPlaybackCompletion implements MediaPlayer.OnCompletionListener {
   final LiveDetectStepView owner;

   RestartPlaybackCompletion(LiveDetectStepView owner) {
      this.owner = owner;
   }

   public final void onCompletion(MediaPlayer mediaPlayer) {
      this.owner.sideSound.start();
   }
}
