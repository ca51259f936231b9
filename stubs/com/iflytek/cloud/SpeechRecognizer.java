/* Stand-in for iFlytek's com.iflytek.cloud.SpeechRecognizer (the iFlytek SDK is not served; see stubs/README). */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Speech recognition without a microphone or the cloud: what is "heard" is the text given by
 * setSpokenText (a test's own call) or else by the system property iflytek.speech.text. Listening
 * begins on startListening; on stopListening the text comes back through the listener as the
 * engine's JSON result, or, with no text, as the engine's no-speech error. Callbacks run on the
 * main thread.
 */
public class SpeechRecognizer {
	private static String spokenText;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, String> parameters = new HashMap<String, String>();
	private RecognizerListener listener;

	private SpeechRecognizer() {
	}

	/** What the next recognitions hear; null falls back to the iflytek.speech.text property. */
	public static synchronized void setSpokenText(String text) {
		spokenText = text;
	}

	private static synchronized String heard() {
		return spokenText != null ? spokenText : System.getProperty("iflytek.speech.text");
	}

	public static SpeechRecognizer createRecognizer(Context context, final InitListener initListener) {
		SpeechRecognizer recognizer = new SpeechRecognizer();
		final int code = SpeechUtility.created() ? ErrorCode.SUCCESS : ErrorCode.ERROR_ENGINE_INIT_FAIL;
		if (initListener != null) {
			recognizer.handler.post(new Runnable() {
				@Override
				public void run() {
					initListener.onInit(code);
				}
			});
		}
		return recognizer;
	}

	/** "params" with a null value clears every parameter. */
	public boolean setParameter(String key, String value) {
		if ("params".equals(key) && value == null) {
			parameters.clear();
		} else if (value == null) {
			parameters.remove(key);
		} else {
			parameters.put(key, value);
		}
		return true;
	}

	public int startListening(final RecognizerListener listener) {
		this.listener = listener;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (SpeechRecognizer.this.listener == listener) {
					listener.onBeginOfSpeech();
				}
			}
		});
		return ErrorCode.SUCCESS;
	}

	public void stopListening() {
		final RecognizerListener l = listener;
		listener = null;
		if (l == null) {
			return;
		}
		final String text = heard();
		handler.post(new Runnable() {
			@Override
			public void run() {
				l.onEndOfSpeech();
				if (text == null || text.length() == 0) {
					l.onError(new SpeechError("您好像没有说话哦"));
				} else {
					l.onResult(new RecognizerResult(toJson(text)), true);
				}
			}
		});
	}

	/** Drops the current session: its listener hears nothing more. */
	public void cancel() {
		listener = null;
	}

	/** Releases the recognizer: like cancel, its listener hears nothing more. */
	public boolean destroy() {
		cancel();
		return true;
	}

	/** The engine's result form: {"sn":1,"ls":true,"ws":[{"cw":[{"w":text}]}]}. */
	private static String toJson(String text) {
		try {
			JSONObject word = new JSONObject().put("w", text).put("sc", 0);
			JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
			return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
					.put("ws", new JSONArray().put(ws)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
