/* Stand-in for iFlytek's com.iflytek.cloud.RecognizerResult (the iFlytek SDK is not served; see stubs/README). */
package com.iflytek.cloud;

/** A recognition result, as the JSON text the engine returns. */
public class RecognizerResult {
	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
