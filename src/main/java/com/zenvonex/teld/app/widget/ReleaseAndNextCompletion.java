package com.zenvonex.teld.app.widget;

import android.media.MediaPlayer;

/**
 * When playback ends, releases the owner's player and then restarts the owner's detector.
 */
final class ReleaseAndNextCompletion implements MediaPlayer.OnCompletionListener {
   final LiveDetectStepView owner;

   ReleaseAndNextCompletion(LiveDetectStepView owner) {
      this.owner = owner;
   }

   public final void onCompletion(MediaPlayer mediaPlayer) {
      // The player is released before detection restarts.
      this.owner.actionSound.release();
      if(this.owner.detector != null) {
         this.owner.detector.startDetection();
      }

   }
}
