/*
 * Push-to-talk on the voice button. Pressing starts a fresh recognition session and shows the
 * listening overlay. Moving switches between send and cancel modes, and releasing stops listening.
 * hasResult serves as the cancel flag, which the recognizer listener and the result handler also
 * read.
 */
package com.zenvonex.teld.app.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.libs.util.DensityUtil;

final class SoundSearchVoiceTouchListener implements View.OnTouchListener {
	final SoundSearchActivity activity;
	
	SoundSearchVoiceTouchListener(SoundSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// consume the touch while an error message is still shown
		if (activity.recognizing) {
			return true;
		}
		// Without a network no session starts, and each touch event shows the no-network toast.
		if (SoundSearchActivity.isNetworkAvailable(activity)) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.hasResult = false;
				activity.recognizing = false;
				activity.startY = event.getY();
				activity.resultText = "";
				activity.resultMap.clear();
				activity.waveImage2.setVisibility(View.INVISIBLE);
				activity.waveImage2.clearAnimation();
				activity.listeningLayout.setVisibility(View.VISIBLE);
				// Cancelling first stops any session left from an earlier press before the new one
				// begins.
				activity.speechRecognizer.cancel();
				activity.speechRecognizer.startListening(activity.recognizerListener);
				activity.voiceButton.setBackgroundResource(R.drawable.voice_button_pressed);
				break;
			case MotionEvent.ACTION_MOVE:
				activity.waveImage2.setVisibility(View.INVISIBLE);
				activity.waveImage2.clearAnimation();
				// For example, a press at y 500 that moves to y 380 gives -120. That is past the
				// -100 threshold, so cancel mode is shown.
				float offsetY = event.getY() - activity.startY;
				// swiping up far enough cancels the voice input
				if (offsetY < -100) {
					activity.waveImage.setImageResource(R.drawable.voice_cancel_icon);
					activity.listeningText.setText("松开手指，取消发送");
					activity.listeningText.setTextColor(activity.getResources().getColor(R.color.white));
					activity.listeningText.setBackgroundResource(R.color.spcolor1);
					activity.hasResult = true;
				} else {
					activity.listeningText.setText("手指上划，取消发送");
					activity.listeningText.setTextColor(activity.getResources().getColor(R.color.skin1));
					activity.listeningText.setBackgroundResource(R.color.white);
					activity.hasResult = false;
				}
				break;
			case MotionEvent.ACTION_UP:
				activity.speechRecognizer.stopListening();
				// In cancel mode the overlay just closes; text that still arrives is cleared by
				// the result handler.
				if (activity.hasResult) {
					activity.listeningLayout.setVisibility(View.INVISIBLE);
					activity.waveImage2.setVisibility(View.INVISIBLE);
					activity.listeningText.setBackgroundResource(R.color.white);
					activity.waveImage2.clearAnimation();
				} else {
					// If recognizing is set here, an error has already appeared during this press,
					// so no spinner is started.
					if (!activity.recognizing) {
						activity.listeningText.setText("识别中...");
						activity.waveImage2.setVisibility(View.VISIBLE);
						Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rotate);
						activity.waveImage2.startAnimation(animation);
					}
				}
				activity.voiceButton.setBackgroundResource(R.drawable.voice_button_normal);
				break;
			}
		} else {
			DensityUtil.showToast(activity, "未检测到网络", Toast.LENGTH_SHORT);
		}
		// Returning false lets the view's own touch handling run as well.
		return false;
	}
	
}
