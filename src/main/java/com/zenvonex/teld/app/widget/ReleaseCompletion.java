package com.zenvonex.teld.app.widget;

import android.media.MediaPlayer;

/**
 * Releases the owner's player when playback ends, then calls completionListener if one is set.
 */
final class ReleaseCompletion implements MediaPlayer.OnCompletionListener {
   final LiveDetectStepView owner;

   ReleaseCompletion(LiveDetectStepView owner) {
      this.owner = owner;
   }

   public final void onCompletion(MediaPlayer mediaPlayer) {
      this.owner.mediaPlayer.release();
      // With no listener set, the player is only released.
      if(this.owner.completionListener != null) {
         this.owner.completionListener.onFinished();
      }

   }
}
