/*
 * Ends a voice recognition round: every message clears the recognizing flag. Message 100, which is
 * posted after the last result, fills the search box, runs a search and hides the listening
 * overlay.
 */
package com.zenvonex.teld.app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SoundSearchHandler extends Handler {
	final SoundSearchActivity activity;
	
	SoundSearchHandler(SoundSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.recognizing = false;
		// hasResult marks a round the user swiped up to cancel. In that case the recognized text
		// is dropped and the box is cleared.
		if (activity.hasResult)
			activity.resultText = "";
		if (msg.what == 100) {
			activity.searchEdit.setText(activity.resultText);
			activity.searchEdit.setSelection(activity.searchEdit.length());
			activity.search(activity.searchEdit.getText().toString(), false);
			activity.listeningLayout.setVisibility(View.INVISIBLE);
			activity.waveImage2.setVisibility(View.INVISIBLE);
			activity.waveImage2.clearAnimation();
		}
	}
	
}
