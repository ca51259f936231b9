/*
 * Runs a liveness check over a stream of face-detection frames. parseFaceResult turns each JSON
 * string into a LiveDetectFaceResultJson, and processFaceResult passes it to the step at stepIndex
 * in detectTypes. STARING averages 51 frames into a baseline face height and mouth and nose
 * ratios, which MOUTHOPEN and the later steps compare against; SHAKE and NOD take their own
 * nose-ratio baselines from their first measured frame. Each handled step reports its outcome
 * through the LayoutCallback and clears running, so setDetectTypes must come before
 * startDetection, and the caller resumes with continueDetection or starts over with reset.
 */
package com.zenvonex.teld.app.utils;

import android.text.TextUtils;

import com.zenvonex.teld.app.bean.LiveDetectEye;
import com.zenvonex.teld.app.bean.LiveDetectEyeBrow;
import com.zenvonex.teld.app.bean.LiveDetectFace;
import com.zenvonex.teld.app.bean.LiveDetectFaceResultJson;
import com.zenvonex.teld.app.bean.LiveDetectMouth;
import com.zenvonex.teld.app.bean.LiveDetectNose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class FaceMovementDetectorUtils {
	/**
	 * Ordered steps; processFaceResult reads detectTypes.get(stepIndex), so the list must hold an
	 * entry at each index reached, and this default list is empty until setDetectTypes replaces
	 * it.
	 */
	private ArrayList<DetectType> detectTypes = new ArrayList<DetectType>(3);
	/**
	 * Gates the per-step switch: set by startDetection, cleared when a step succeeds or times out,
	 * when several faces appear, or when stepIndex passes 2.
	 */
	private boolean running = false;
	/**
	 * Per-step frame counters: MOUTHOPEN uses slot 1, NOD slot 3 and SHAKE slot 4, and each step
	 * calls onReset once its slot passes 150.
	 */
	private int[] stepCounters = new int[5];

	/**
	 * Index of the current step in detectTypes; advanceStep caps it at 3, and at 3
	 * processFaceResult calls onClear and stops.
	 */
	private int stepIndex = 0;

	/**
	 * Frames gathered during STARING; the baseline is computed once more than 50 are held.
	 */
	private ArrayList<LiveDetectFaceResultJson> samples = new ArrayList<LiveDetectFaceResultJson>();
	/**
	 * Becomes true on the first frame with a single face no wider than 290; nothing in this class
	 * sets it back, reset included.
	 */
	private boolean faceFound = false;

	/**
	 * Whole-number percentages of mouth height to face height and mouth width to face width, set
	 * by STARING and read by MOUTHOPEN.
	 */
	int baseMouthHeightRatio = 0;
	int baseMouthWidthRatio = 0;

	float nodNoseTopRatio_A = 0;
	float nodNoseTopRatio_B = 0;

	/**
	 * NOD baselines from its first measured frame: top is nose top-left over top-right, aspect is
	 * nose height over width; 0 means not yet set.
	 */
	float nodNoseTopBaseline = 0;
	float nodNoseAspectBaseline = 0;

	/**
	 * SHAKE baselines, built the same way as the NOD ones but kept separately.
	 */
	float shakeNoseTopBaseline = 0;
	float shakeNoseAspectBaseline = 0;

	/**
	 * Average face size over the STARING samples of the most common width; baseFaceHeight bounds
	 * face height in the later steps.
	 */
	int baseFaceWidth = 0;
	int baseFaceHeight = 0;
	int reservedCount = 0;

	/**
	 * Frames passing the mouth-open test; more than 4 completes MOUTHOPEN.
	 */
	int mouthOpenCount = 0;

	int baseNoseLeftRatio = 0;
	int baseNoseRightRatio = 0;

	/**
	 * Frames counted as a head shake; more than 10 completes SHAKE.
	 */
	int shakeCount = 0;

	int baseNoseTopRatio = 0;
	int baseNoseBottomRatio = 0;

	/**
	 * Frames counted as a nod; more than 10 completes NOD.
	 */
	int nodCount = 0;

	int reservedTotal = 0;

	private LayoutCallback listener;

	/**
	 * How often each exact face width and height occurs during STARING; the width tally chooses
	 * which samples form the baseline.
	 */
	private Map<Integer, Integer> widthCounts = new HashMap<Integer, Integer>();
	private Map<Integer, Integer> heightCounts = new HashMap<Integer, Integer>();

	public FaceMovementDetectorUtils(LayoutCallback listener) {
		this.listener = listener;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list change the steps.
	 */
	public final void setDetectTypes(ArrayList<DetectType> detectTypes) {
		this.detectTypes = detectTypes;
	}

	/**
	 * Handles one frame: first reports face status (none, several, too wide or usable), then,
	 * while running and once a usable face has been seen, evaluates the current step.
	 */
	public final void processFaceResult(LiveDetectFaceResultJson liveDetectFaceResult) {

		// stepIndex reaches 3 only after three advances, so steps at indices 0 to 2 are the ones
		// evaluated; from then on every frame calls onClear.
		if (stepIndex > 2) {
			listener.onClear();
			running = false;
		}

		if (listener != null) {
			// Null is what parseFaceResult returns for no face or unreadable input.
			if (liveDetectFaceResult == null) {
				listener.onShow();
			} else if (liveDetectFaceResult.isMutiFaces()) {
				listener.onReset();
				running = false;
			} else {
				// A face wider than 290 gets onRefresh and does not set faceFound.
				if (liveDetectFaceResult.disFaceWidth() > 290) {
					listener.onRefresh();
				} else {
					listener.onHide();
					faceFound = true;
				}
			}

			// Because faceFound never clears, later null or wide frames still enter the switch,
			// and each case checks the frame again.
			if (running && faceFound) {
				switch (detectTypes.get(stepIndex)) {
					case STARING:
						if (liveDetectFaceResult != null && !liveDetectFaceResult.isMutiFaces()) {
							int fWidth = liveDetectFaceResult.disFaceWidth();
							int fHeight = liveDetectFaceResult.disFaceheight();

							// Example: widths 200, 200, 201 leave the tally {200=2, 201=1}.
							if (widthCounts.containsKey(fWidth)) {
								int count = widthCounts.get(fWidth);
								widthCounts.put(fWidth, count + 1);
							} else {
								widthCounts.put(fWidth, 1);
							}
							if (heightCounts.containsKey(fHeight)) {
								int count = heightCounts.get(fHeight);
								heightCounts.put(fHeight, count + 1);
							} else {
								heightCounts.put(fHeight, 1);
							}

							// Frames wider than 290 are still sampled; only null and multi-face
							// frames are skipped.
							samples.add(liveDetectFaceResult);
						}
						// Fires when the 51st sample is stored.
						if (samples.size() > 50) {
							// most frequent face width among the collected samples
							Integer fWidth = 0;
							int the_count = 0;
							// The strict comparison keeps the first maximum in HashMap order on a
							// tie; with 30 frames at 200 and 21 at 201, fWidth becomes 200.
							for (Map.Entry<Integer, Integer> entry : widthCounts.entrySet()) {
								if (entry.getValue() > the_count) {
									the_count = entry.getValue();
									fWidth = entry.getKey();
								}
							}

							boolean isOk = false;
							int count = 0;
							float sumFWidth = 0;
							float sumFHeight = 0;
							float sumMR = 0;
							float sumMW = 0;
							float sumNL = 0;
							float sumNR = 0;
							float sumNT = 0;
							float sumNB = 0;
							// Only samples at the most common width enter the averages, leaving
							// out frames whose size differs.
							for (int i = 0; i < samples.size(); i++) {
								LiveDetectFaceResultJson s = samples.get(i);
								if (s.disFaceWidth() == fWidth) {
									count++;
									// fW holds face height and fH face width, so nose top, nose
									// bottom and mouth height become percentages of height, while
									// nose left, nose right and mouth width become percentages of
									// width.
									float fW = s.disFaceheight();
									float fH = s.disFaceWidth();
									sumFHeight += fW;
									sumFWidth += fH;

									float mouthHeight = s.disMouthHeight();
									float mouthWidth = s.disMouthWidth();

									float noseLeft = s.disNoseToleft();
									float noseRight = s.disNoseToRight();
									float noseTop = s.disNoseToTop();
									float noseBottom = s.disNoseToBottom();

									// Example: nose top 60 in a face 240 high gives 25.0.
									float noseTopRatio = (noseTop / fW) * 100;
									float noseRightRatio = (noseRight / fH) * 100;
									float noseLeftRatio = (noseLeft / fH) * 100;
									float noseBottomRatio = (noseBottom / fW) * 100;

									sumNT += noseTopRatio;
									sumNB += noseBottomRatio;
									sumNR += noseRightRatio;
									sumNL += noseLeftRatio;

									float mouthWidthRatio = (mouthWidth / fH) * 100;
									float mouthHeightRatio = (mouthHeight / fW) * 100;
									sumMR += mouthHeightRatio;
									sumMW += mouthWidthRatio;
								}
							}

							// Fewer than 5 matching samples ends the step with onReset; here the
							// width and height tallies are cleared only on success.
							if (count < 5) {
								isOk = false;
							} else {
								isOk = true;
							}
							if (isOk) {
								widthCounts.clear();
								heightCounts.clear();

								// The cast applies before the division, so each float sum is
								// truncated and then integer-divided: a mouth-height sum of 1234.7
								// over 10 samples gives 1234 / 10 = 123.
								baseFaceWidth = (int) sumFWidth / count;
								baseFaceHeight = (int) sumFHeight / count;

								baseMouthHeightRatio = (int) sumMR / count;
								baseMouthWidthRatio = (int) sumMW / count;

								baseNoseLeftRatio = (int) sumNL / count;
								baseNoseRightRatio = (int) sumNR / count;
								baseNoseTopRatio = (int) sumNT / count;
								baseNoseBottomRatio = (int) sumNB / count;
							}

							if (!isOk) {
								listener.onReset();
							} else {
								listener.onRefreshAt(stepIndex);
							}

							// Either outcome clears running and ends this frame, so nothing more
							// runs until startDetection is called again.
							running = false;
							return;
						}
						break;
					case MOUTHOPEN:
						// Counts each frame spent in this step, null frames included; past 150 it
						// calls onReset, and this frame is still measured below.
						stepCounters[1]++;
						if (stepCounters[1] > 150) {
							listener.onReset();
							running = false;
						}
						if (liveDetectFaceResult != null && !liveDetectFaceResult.isMutiFaces()) {
							float fHeight = liveDetectFaceResult.disFaceheight();
							float fWidth = liveDetectFaceResult.disFaceWidth();

							float mouthHeight = liveDetectFaceResult.disMouthHeight();
							float mouthWidth = liveDetectFaceResult.disMouthWidth();
							// Same percentages and truncation STARING used, so the values compare
							// directly with the baselines.
							float mouthWidthRatio = (mouthWidth / fWidth) * 100;
							int mW = (int) mouthWidthRatio;
							float mouthHeightRatio = (mouthHeight / fHeight) * 100;
							int mH = (int) mouthHeightRatio;
							// Example: baselines 8 and 40 and base height 245; a mouth 30 high in
							// a face 250 high gives 12 > 9, one 90 wide in a face 240 wide gives
							// 37 < 40, and 250 >= 245, so the frame counts.
							if (mH > baseMouthHeightRatio + 1) {
								if (mW < baseMouthWidthRatio) {
									if (fHeight >= baseFaceHeight) {
										mouthOpenCount++;
									}
								}
							}

							// The fifth counted frame completes the step, whether or not the
							// counted frames were consecutive.
							if (mouthOpenCount > 4) {
								listener.onShowAt(stepIndex);
								running = false;
								return;
							}
						}
						break;
					case SHAKE:
						// Same 150-frame limit as MOUTHOPEN, kept in its own counter slot.
						stepCounters[4]++;
						if (stepCounters[4] > 150) {
							listener.onReset();
							running = false;
						}
						if (liveDetectFaceResult != null && !liveDetectFaceResult.isMutiFaces()) {
							int fWidthTemp = liveDetectFaceResult.disFaceWidth();
							// A face that is too wide is reported again and not measured.
							if (fWidthTemp > 290) {
								listener.onRefresh();
							} else {

								float nose_w = liveDetectFaceResult.disNoseWidth();
								float nose_h = liveDetectFaceResult.disNoseHeight();
								float nose_tl = liveDetectFaceResult.disNoseTopLeft();
								float nose_tr = liveDetectFaceResult.disNoseTopRight();

								// Float division, so a zero nose width or top-right value gives
								// Infinity or NaN instead of throwing.
								float radio_d1 = nose_h / nose_w;
								float radio_d2 = nose_tl / nose_tr;

								float FHeight = liveDetectFaceResult.disFaceheight();

								// The first measured frame becomes the baseline; a ratio of
								// exactly 0 leaves it unset, so the next frame tries again.
								if (shakeNoseAspectBaseline == 0) {
									shakeNoseAspectBaseline = radio_d1;
								}
								if (shakeNoseTopBaseline == 0) {
									shakeNoseTopBaseline = radio_d2;
								}
								if (shakeNoseAspectBaseline != 0 && shakeNoseTopBaseline != 0) {
									// A shake counts when the top-left/top-right ratio moves more
									// than 0.2 from baseline, e.g. 1.00 to 1.25, and the face is
									// at most 5 taller than baseFaceHeight; the empty branch
									// ignores taller faces.
									if (Math.abs(shakeNoseTopBaseline - radio_d2) > 0.2F) {
										if (FHeight > baseFaceHeight + 5) {
										} else
											shakeCount++;
									}
								}

								if (shakeCount > 10) {
									listener.onHideAt(stepIndex);
									running = false;
									return;
								}
								String s = "";

								s += "====================: " + "radio_d2:"
										+ radio_d2 + " radio_s2:"
										+ shakeNoseTopBaseline + "\n";
							}
						}
						break;
					case NOD:
						// NOD keeps its own counter in slot 3, with the same 150-frame limit.
						stepCounters[3]++;
						if (stepCounters[3] > 150) {
							listener.onReset();
							running = false;
						}
						if (liveDetectFaceResult != null && !liveDetectFaceResult.isMutiFaces()) {
							int fWidthTemp = liveDetectFaceResult.disFaceWidth();

							if (fWidthTemp > 290) {
								listener.onRefresh();
							} else {
								float nose_w = liveDetectFaceResult.disNoseWidth();
								float nose_h = liveDetectFaceResult.disNoseHeight();
								float nose_tl = liveDetectFaceResult.disNoseTopLeft();
								float nose_tr = liveDetectFaceResult.disNoseTopRight();

								float radio_d1 = nose_h / nose_w;
								float radio_d2 = nose_tl / nose_tr;

								float FHeight = liveDetectFaceResult.disFaceheight();

								if (nodNoseAspectBaseline == 0) {
									nodNoseAspectBaseline = radio_d1;
								}
								if (nodNoseTopBaseline == 0) {
									nodNoseTopBaseline = radio_d2;
								}
								if (nodNoseAspectBaseline != 0 && nodNoseTopBaseline != 0) {
									// A nod counts when the nose aspect changes by more than
									// 0.011, the top-left/top-right ratio stays within 0.11, and
									// the face is at most 10 taller than baseline; e.g. aspect
									// 0.80 to 0.82 with top ratio 1.00 to 1.05 counts.
									if (Math.abs(radio_d1 - nodNoseAspectBaseline) > 0.011F) {
										if (Math.abs(nodNoseTopBaseline - radio_d2) < 0.11F) {
											if (FHeight > baseFaceHeight + 10) {
											} else {
												nodCount++;
											}
										}
									}
								}

								// Eleven counted frames complete NOD with onHideAt.
								if (nodCount > 10) {
									listener.onHideAt(stepIndex);
									running = false;
									return;
								}
								String s = "";
								s += "ddddddddddddddd node: " + "radio_d1:"
										+ radio_d1 + " radio_s1:"
										+ nodNoseAspectBaseline + "\n";
								s += "====================: " + "radio_d2:"
										+ radio_d2 + " radio_s2:"
										+ nodNoseTopBaseline + "\n";
							}
						}
						break;
				}
			}
		}
	}

	/**
	 * Goes back to step 0, stops detection and zeroes counters, samples, tallies, counts, ratios
	 * and nose baselines; detectTypes, faceFound, baseFaceWidth and baseFaceHeight keep their
	 * values.
	 */
	public final void reset() {
		for (int i = 0; i < stepCounters.length; i++) {
			stepCounters[i] = 0;
		}
		samples.clear();
		widthCounts.clear();
		heightCounts.clear();

		baseMouthHeightRatio = 0;
		baseMouthWidthRatio = 0;

		mouthOpenCount = 0;
		baseNoseLeftRatio = 0;
		baseNoseRightRatio = 0;

		shakeCount = 0;
		baseNoseTopRatio = 0;
		baseNoseBottomRatio = 0;

		nodCount = 0;

		reservedCount = 0;
		reservedTotal = 0;

		running = false;
		stepIndex = 0;

		nodNoseTopRatio_A = 0;
		nodNoseTopRatio_B = 0;

		nodNoseTopBaseline = 0;
		nodNoseAspectBaseline = 0;

		shakeNoseTopBaseline = 0;
		shakeNoseAspectBaseline = 0;

	}

	public final void startDetection() {
		running = true;
	}

	/**
	 * 进入下一步并继续检测
	 */
	public final void continueDetection() {
		// Advancing first makes the next frame run the new step; at stepIndex 3, running is set
		// but the next frame ends it with onClear.
		advanceStep();
		startDetection();
	}

	public final void advanceStep() {
		// From 2 the index moves to 3; from 3 it stays.
		if (stepIndex <= 2) {
			stepIndex++;
		}
	}

	/**
	 * Returns null for an empty string, malformed JSON, a missing key or an empty face array. For
	 * several faces it returns an object with just the multi-face flag set, and for exactly one
	 * face it fills in the position and every landmark.
	 */
	public static LiveDetectFaceResultJson parseFaceResult(String result) {
		LiveDetectFaceResultJson liveDetectFaceResult = null;
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		try {
			JSONTokener jsonTokener = new JSONTokener(result);
			JSONObject root = new JSONObject(jsonTokener);
			JSONArray facearray = root.getJSONArray("face");

			if (facearray.length() > 1) {
				liveDetectFaceResult = new LiveDetectFaceResultJson();
				liveDetectFaceResult.setMutiFaces(true);
			} else if (facearray.length() > 0) {
				liveDetectFaceResult = new LiveDetectFaceResultJson();
				JSONObject position = facearray.getJSONObject(0).getJSONObject("position");
				int poTop = position.getInt("top");
				int poBottom = position.getInt("bottom");
				int poRight = position.getInt("right");
				int poLeft = position.getInt("left");
				// The constructor takes top, left, bottom, right, not the order read above.
				LiveDetectFace face = new LiveDetectFace(poTop, poLeft, poBottom, poRight);

				JSONObject landmark = facearray.getJSONObject(0).getJSONObject("landmark");
				JSONObject left_eyebrow_left_corner = landmark.getJSONObject("left_eyebrow_left_corner");
				JSONObject left_eyebrow_middle = landmark.getJSONObject("left_eyebrow_middle");
				JSONObject left_eyebrow_right_corner = landmark.getJSONObject("left_eyebrow_right_corner");
				// Eyebrow and eye constructors take left corner, right corner, then middle or
				// center, each as x then y.
				LiveDetectEyeBrow leftEyeb = new LiveDetectEyeBrow(left_eyebrow_left_corner.getInt("x"),
						left_eyebrow_left_corner.getInt("y"),
						left_eyebrow_right_corner.getInt("x"),
						left_eyebrow_right_corner.getInt("y"),
						left_eyebrow_middle.getInt("x"),
						left_eyebrow_middle.getInt("y"));

				JSONObject right_eyebrow_left_corner = landmark.getJSONObject("right_eyebrow_left_corner");
				JSONObject right_eyebrow_middle = landmark.getJSONObject("right_eyebrow_middle");
				JSONObject right_eyebrow_right_corner = landmark.getJSONObject("right_eyebrow_right_corner");
				LiveDetectEyeBrow rightEyeb = new LiveDetectEyeBrow(right_eyebrow_left_corner.getInt("x"),
						right_eyebrow_left_corner.getInt("y"),
						right_eyebrow_right_corner.getInt("x"),
						right_eyebrow_right_corner.getInt("y"),
						right_eyebrow_middle.getInt("x"),
						right_eyebrow_middle.getInt("y"));

				JSONObject right_eye_left_corner = landmark.getJSONObject("right_eye_left_corner");
				JSONObject right_eye_right_corner = landmark.getJSONObject("right_eye_right_corner");
				JSONObject right_eye_center = landmark.getJSONObject("right_eye_center");
				LiveDetectEye rightEye = new LiveDetectEye(right_eye_left_corner.getInt("x"),
						right_eye_left_corner.getInt("y"),
						right_eye_right_corner.getInt("x"),
						right_eye_right_corner.getInt("y"),
						right_eye_center.getInt("x"),
						right_eye_center.getInt("y"));

				JSONObject left_eye_left_corner = landmark.getJSONObject("left_eye_left_corner");
				JSONObject left_eye_right_corner = landmark.getJSONObject("left_eye_right_corner");
				JSONObject left_eye_center = landmark.getJSONObject("left_eye_center");
				LiveDetectEye leftEye = new LiveDetectEye(left_eye_left_corner.getInt("x"),
						left_eye_left_corner.getInt("y"),
						left_eye_right_corner.getInt("x"),
						left_eye_right_corner.getInt("y"),
						left_eye_center.getInt("x"),
						left_eye_center.getInt("y"));

				JSONObject nose_left = landmark.getJSONObject("nose_left");
				JSONObject nose_bottom = landmark.getJSONObject("nose_bottom");
				JSONObject nose_right = landmark.getJSONObject("nose_right");
				JSONObject nose_top = landmark.getJSONObject("nose_top");
				// Nose points go in as left, right, top, bottom.
				LiveDetectNose nose = new LiveDetectNose(nose_left.getInt("x"),
						nose_left.getInt("y"),
						nose_right.getInt("x"),
						nose_right.getInt("y"),
						nose_top.getInt("x"),
						nose_top.getInt("y"),
						nose_bottom.getInt("x"),
						nose_bottom.getInt("y"));

				JSONObject mouth_upper_lip_top = landmark.getJSONObject("mouth_upper_lip_top");
				JSONObject mouth_lower_lip_bottom = landmark.getJSONObject("mouth_lower_lip_bottom");
				JSONObject mouth_middle = landmark.getJSONObject("mouth_middle");
				JSONObject mouth_left_corner = landmark.getJSONObject("mouth_left_corner");
				JSONObject mouth_right_corner = landmark.getJSONObject("mouth_right_corner");
				// Mouth points go in as middle, left corner, right corner, upper lip top, lower
				// lip bottom.
				LiveDetectMouth mouth = new LiveDetectMouth(mouth_middle.getInt("x"),
						mouth_middle.getInt("y"),
						mouth_left_corner.getInt("x"),
						mouth_left_corner.getInt("y"),
						mouth_right_corner.getInt("x"),
						mouth_right_corner.getInt("y"),
						mouth_upper_lip_top.getInt("x"),
						mouth_upper_lip_top.getInt("y"),
						mouth_lower_lip_bottom.getInt("x"),
						mouth_lower_lip_bottom.getInt("y"));

				liveDetectFaceResult.setFace(face);
				liveDetectFaceResult.setLeftEye(leftEye);
				liveDetectFaceResult.setRightEye(rightEye);
				liveDetectFaceResult.setLeftEyeBrow(leftEyeb);
				liveDetectFaceResult.setRightEyeBrow(rightEyeb);
				liveDetectFaceResult.setRightEye(rightEye);
				liveDetectFaceResult.setNose(nose);
				liveDetectFaceResult.setMouth(mouth);
			}
		} catch (Exception e) {
			return null;
		}
		return liveDetectFaceResult;
	}

	/**
	 * @Description:人脸识别枚举类
	 */
	public enum DetectType {
		/**
		 * 凝视
		 */
		STARING,

		/**
		 * 张嘴
		 */
		MOUTHOPEN,

		/**
		 * 摇头
		 */
		SHAKE,

		/**
		 * 点头
		 */
		NOD,

		/**
		 * 眨眼
		 */
		BLINK,

		/**
		 * 结束
		 */
		FINISHED
	}
}
