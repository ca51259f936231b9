/* Stand-in for iFlytek's com.iflytek.cloud.ErrorCode (the iFlytek SDK is not served; see stubs/README). */
package com.iflytek.cloud;

public class ErrorCode {
	public static final int SUCCESS = 0;
	/** An engine was made before SpeechUtility.createUtility. */
	public static final int ERROR_ENGINE_INIT_FAIL = 20021;
}
