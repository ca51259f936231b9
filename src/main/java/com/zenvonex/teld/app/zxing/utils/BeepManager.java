/*
 * Plays a short beep after a successful scan, and can also vibrate. The MediaPlayer is created on
 * first use and kept, so later beeps only rewind and restart it. close releases it, and the next
 * beep builds a new one.
 */
package com.zenvonex.teld.app.zxing.utils;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.zenvonex.teld.app.R;

/**
 * 扫码成功的提示音和振动。铃声为静音或振动模式时不响；close后再播放会重新装载声音
 */
public final class BeepManager {
	private static final float BEEP_VOLUME = 0.10f;
	private static final long VIBRATE_DURATION = 200L;

	private final Activity activity;
	private MediaPlayer mediaPlayer;

	public BeepManager(Activity activity) {
		this.activity = activity;
		// 音量键调的是提示音所在的媒体音量
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public synchronized void playBeep() {
		AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// A silent or vibrate ringer mode skips only the sound; playBeepSoundAndVibrate still
		// vibrates for 200 ms.
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			return;
		}
		if (mediaPlayer == null) {
			// 声音装不上时为null，只是不响
			mediaPlayer = MediaPlayer.create(activity, R.raw.qr_sacn);
			if (mediaPlayer == null) {
				return;
			}
			mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
		}
		// Rewinds so that a beep which already played, or is still playing, starts again from the
		// beginning.
		mediaPlayer.seekTo(0);
		mediaPlayer.start();
	}

	public synchronized void playBeepSoundAndVibrate() {
		playBeep();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	public synchronized void close() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
