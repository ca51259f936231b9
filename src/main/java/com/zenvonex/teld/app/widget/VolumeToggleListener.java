/*
 * Click handler that mutes or restores the music stream, swaps the button icon and flips the
 * owner's enabled flag.
 */
package com.zenvonex.teld.app.widget;

import android.view.View;
import android.widget.Button;

import com.zenvonex.teld.app.R;

final class VolumeToggleListener implements View.OnClickListener {
   final LiveDetectStepView owner;

   VolumeToggleListener(LiveDetectStepView owner) {
      this.owner = owner;
   }

   public final void onClick(View view) {
      if(this.owner.enabled) {
         ((Button)view).setBackgroundResource(R.drawable.ic_volume_off);
         // Stream 3 is AudioManager.STREAM_MUSIC, and flags 0 show no volume UI; the clicked view
         // must be a Button for the casts to work.
         this.owner.audioManager.setStreamVolume(3, 0, 0);
         this.owner.enabled = false;
      } else {
         this.owner.enabled = true;
         ((Button)view).setBackgroundResource(R.drawable.ic_volume_up);
         this.owner.audioManager.setStreamVolume(3, this.owner.targetVolume, 0);
      }

   }
}
