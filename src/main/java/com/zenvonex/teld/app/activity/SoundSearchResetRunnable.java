/*
 * Runs two seconds after a recognition error. It clears the recognizing flag so the voice button
 * responds again, and hides the listening overlay and the spinner.
 */
package com.zenvonex.teld.app.activity;

import android.view.View;

final class SoundSearchResetRunnable implements Runnable {
	final SoundSearchRecognizerListener listener;
	
	SoundSearchResetRunnable(SoundSearchRecognizerListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.recognizing = false;
		listener.activity.listeningLayout.setVisibility(View.INVISIBLE);
		listener.activity.waveImage2.setVisibility(View.INVISIBLE);
		listener.activity.waveImage2.clearAnimation();
	}
	
}
