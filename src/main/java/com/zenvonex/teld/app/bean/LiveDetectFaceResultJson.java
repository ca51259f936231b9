/*
 * Collects one frame's face box and landmarks through setters, then derives pixel distances from
 * them: face size, mouth opening and width, where the nose tip lies inside the box, and nose size.
 * Each distance is computed on every call from the stored points, so a later setter changes later
 * results. The face, mouth and nose setters must be called before the matching distance methods,
 * since those methods dereference the objects directly and a missing one throws
 * NullPointerException.
 */
package com.zenvonex.teld.app.bean;

/**
 * 一帧人脸检测的结果(人脸框和关键点)，及活体检测用到的距离(像素)
 */
public class LiveDetectFaceResultJson {
	private boolean mutiFaces;
	private LiveDetectFace face;
	private LiveDetectEye leftEye;
	private LiveDetectEye rightEye;
	private LiveDetectEyeBrow leftEyeBrow;
	private LiveDetectEyeBrow rightEyeBrow;
	private LiveDetectNose nose;
	private LiveDetectMouth mouth;

	/** 画面中多于一张脸 */
	public boolean isMutiFaces() {
		return mutiFaces;
	}
	public void setMutiFaces(boolean mutiFaces) {
		this.mutiFaces = mutiFaces;
	}
	public void setFace(LiveDetectFace face) {
		this.face = face;
	}
	public void setLeftEye(LiveDetectEye leftEye) {
		this.leftEye = leftEye;
	}
	public void setRightEye(LiveDetectEye rightEye) {
		this.rightEye = rightEye;
	}
	public void setLeftEyeBrow(LiveDetectEyeBrow leftEyeBrow) {
		this.leftEyeBrow = leftEyeBrow;
	}
	public void setRightEyeBrow(LiveDetectEyeBrow rightEyeBrow) {
		this.rightEyeBrow = rightEyeBrow;
	}
	public void setNose(LiveDetectNose nose) {
		this.nose = nose;
	}
	public void setMouth(LiveDetectMouth mouth) {
		this.mouth = mouth;
	}

	/** 人脸宽 */
	public int disFaceWidth() {
		// Right minus left, so a box with left 100 and right 300 gives 200; a reversed box gives a
		// negative width.
		return face.getRight() - face.getLeft();
	}
	/** 人脸高 */
	public int disFaceheight() {
		return face.getBottom() - face.getTop();
	}
	/** 嘴张开的高度：上唇上沿到下唇下沿 */
	public int disMouthHeight() {
		// Positive when the lower lip point has the larger Y, e.g. upper 400 and lower 430 give
		// 30.
		return mouth.getLowerY() - mouth.getUpperY();
	}
	/** 嘴宽：左嘴角到右嘴角 */
	public int disMouthWidth() {
		return mouth.getRightX() - mouth.getLeftX();
	}
	/** 鼻尖到人脸框左边 */
	public int disNoseToleft() {
		// For one frame the four nose-to-edge values add up: toLeft plus toRight equals the face
		// width, and toTop plus toBottom equals the face height.
		return nose.getTopX() - face.getLeft();
	}
	/** 鼻尖到人脸框右边 */
	public int disNoseToRight() {
		return face.getRight() - nose.getTopX();
	}
	/** 鼻尖到人脸框上边 */
	public int disNoseToTop() {
		return nose.getTopY() - face.getTop();
	}
	/** 鼻尖到人脸框下边 */
	public int disNoseToBottom() {
		return face.getBottom() - nose.getTopY();
	}
	/** 鼻翼宽 */
	public int disNoseWidth() {
		return nose.getRightX() - nose.getLeftX();
	}
	/** 鼻长：鼻尖到鼻子下方 */
	public int disNoseHeight() {
		// Math.abs keeps the length positive whichever of bottomY and topY is larger.
		return Math.abs(nose.getBottomY() - nose.getTopY());
	}
	/** 鼻尖到左鼻翼的距离 */
	public float disNoseTopLeft() {
		// Straight-line distance via Math.hypot; tip (150,200) and left wing (130,215) give dx 20
		// and dy -15, so 25.
		return (float) Math.hypot(nose.getTopX() - nose.getLeftX(), nose.getTopY() - nose.getLeftY());
	}
	/** 鼻尖到右鼻翼的距离 */
	public float disNoseTopRight() {
		// Same calculation against the right wing; the double from Math.hypot is narrowed to
		// float.
		return (float) Math.hypot(nose.getTopX() - nose.getRightX(), nose.getTopY() - nose.getRightY());
	}
}
