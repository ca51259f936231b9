package com.zenvonex.teld.app.widget;

import android.media.MediaPlayer;

/**
 * Releases the owner's player when playback ends, then restarts the detector if one is set.
 */
final class ReleaseCompletion implements MediaPlayer.OnCompletionListener {
   final LiveDetectStepView owner;

   ReleaseCompletion(LiveDetectStepView owner) {
      this.owner = owner;
   }

   public final void onCompletion(MediaPlayer mediaPlayer) {
      this.owner.actionSound.release();
      // With no detector set, the player is only released.
      if(this.owner.detector != null) {
         this.owner.detector.startDetection();
      }

   }
}
