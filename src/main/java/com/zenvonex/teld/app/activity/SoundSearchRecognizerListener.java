/*
 * Turns speech recognizer callbacks into voice-search screen state. Volume updates pick one of
 * nine level images, and each result is handed to the activity as it arrives. The last result
 * posts message 100 to resultHandler. An error blocks the voice button until
 * SoundSearchResetRunnable runs two seconds later.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import com.zenvonex.teld.app.R;

final class SoundSearchRecognizerListener implements RecognizerListener {
	final SoundSearchActivity activity;
	
	SoundSearchRecognizerListener(SoundSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent(int eventType, int arg1, int arg2, Bundle obj) {}

	@Override
	public final void onBeginOfSpeech() {
		// Speech has begun, so the waiting spinner is hidden and the swipe-to-cancel hint is
		// shown.
		activity.listeningText.setText("手指上划，取消发送");
		activity.waveImage2.setVisibility(View.INVISIBLE);
		activity.waveImage2.clearAnimation();
	}

	@Override
	public final void onEndOfSpeech() {}

	@Override
	public final void onError(SpeechError error) {
		// Errors are ignored once the user has swiped up to cancel, because hasResult then marks a
		// cancelled round.
		if (!activity.hasResult) {
			// Setting recognizing to true makes the voice touch listener consume touches while the
			// error is on screen.
			activity.recognizing = true;
			activity.waveImage2.setVisibility(View.INVISIBLE);
			activity.waveImage2.clearAnimation();
			activity.waveImage.setImageResource(R.drawable.voice_error_icon);
			activity.listeningText.setText(error.getErrorDescription());
			activity.voiceButton.setBackgroundResource(R.drawable.voice_button_normal);
			activity.speechRecognizer.cancel();
			new Handler().postDelayed(new SoundSearchResetRunnable(this), 2000L);
		}
	}

	@Override
	public final void onResult(RecognizerResult results, boolean isLast) {
		activity.waveImage2.setVisibility(View.INVISIBLE);
		activity.waveImage2.clearAnimation();
		SoundSearchActivity.handleRecognizerResult(activity, results);
		// Only the last result posts message 100, so the search runs once per utterance rather
		// than once per partial result.
		if (isLast) {
			Message message = new Message();
			message.what = 100;
			activity.resultHandler.sendMessage(message);
		}
	}

	@Override
	public final void onVolumeChanged(int volume, byte[] data) {
		activity.waveImage2.setVisibility(View.INVISIBLE);
		activity.waveImage2.clearAnimation();
		if (!activity.hasResult) {
			// Each level covers a band of 5 up to 30, then one band from 30 to 39. For example,
			// volume 12 shows voice_volume_3, and 40 or more shows voice_volume_8.
			if (volume == 0) {
				activity.waveImage.setImageResource(R.drawable.voice_volume_0);
			} else if (volume > 0 && volume < 5) {
				activity.waveImage.setImageResource(R.drawable.voice_volume_1);
			} else if (volume >= 5 && volume < 10) {
				activity.waveImage.setImageResource(R.drawable.voice_volume_2);
			} else if (volume >= 10 && volume < 15) {
				activity.waveImage.setImageResource(R.drawable.voice_volume_3);
			} else if (volume >= 15 && volume < 20) {
				activity.waveImage.setImageResource(R.drawable.voice_volume_4);
			} else if (volume >= 20 && volume < 25) {
				activity.waveImage.setImageResource(R.drawable.voice_volume_5);
			} else if (volume >= 25 && volume < 30) {
				activity.waveImage.setImageResource(R.drawable.voice_volume_6);
			} else if (volume >= 30 && volume < 40) {
				activity.waveImage.setImageResource(R.drawable.voice_volume_7);
			} else {
				activity.waveImage.setImageResource(R.drawable.voice_volume_8);
			}
		}
	}
	
}
