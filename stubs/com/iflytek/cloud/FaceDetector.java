/* Stand-in for iFlytek's com.iflytek.cloud.FaceDetector (the iFlytek SDK is not served; see stubs/README). */
package com.iflytek.cloud;

import android.content.Context;

/**
 * Face tracking on camera frames. The stand-in has no face model, so it finds no face in any
 * frame: each answer is the engine's JSON with an empty "face" list.
 */
public class FaceDetector {
	private boolean destroyed;

	private FaceDetector() {
	}

	public static FaceDetector createDetector(Context context, String params) {
		return new FaceDetector();
	}

	/** Faces in an NV21 frame of the given size, camera and rotation; null once destroyed. */
	public String trackNV21(byte[] frame, int width, int height, int cameraFacing, int rotation) {
		return destroyed ? null : "{\"ret\":0,\"face\":[]}";
	}

	public void destroy() {
		destroyed = true;
	}
}
