package com.zenvonex.teld.app.widget;

import android.media.MediaPlayer;

/**
 * When playback ends, releases the owner's player and then tells completionListener.
 */
final class ReleaseAndCallbackCompletion implements MediaPlayer.OnCompletionListener {
   final LiveDetectStepView owner;

   ReleaseAndCallbackCompletion(LiveDetectStepView owner) {
      this.owner = owner;
   }

   public final void onCompletion(MediaPlayer mediaPlayer) {
      // After this, completionListener must not use the released player.
      this.owner.mediaPlayer.release();
      if(this.owner.completionListener != null) {
         this.owner.completionListener.onFinished();
      }

   }
}
