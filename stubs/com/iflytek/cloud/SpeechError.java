/* Stand-in for iFlytek's com.iflytek.cloud.SpeechError (the iFlytek SDK is not served; see stubs/README). */
package com.iflytek.cloud;

public class SpeechError extends Exception {
	public SpeechError(String description) {
		super(description);
	}

	public String getErrorDescription() {
		return getMessage();
	}
}
