/* Stand-in for iFlytek's com.iflytek.cloud.util.Accelerometer (the iFlytek SDK is not served; see stubs/README). */
package com.iflytek.cloud.util;

import android.content.Context;

/**
 * Follows which way up the device is held, for the face detector. The app only starts and stops
 * it and the stand-in detector reads no direction, so no sensor is read here.
 */
public class Accelerometer {
	public Accelerometer(Context context) {
	}

	public void start() {
	}

	public void stop() {
	}
}
