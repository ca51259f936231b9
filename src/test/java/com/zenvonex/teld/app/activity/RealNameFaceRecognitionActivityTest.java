/*
 * Walks the real-name flow from the main screen's tabLay4 tab through face liveness detection to
 * the identity card screen. faceDetection() clicks through to the detection screen, builds it from
 * the started intent and calls surfaceCreated on every callback of its fake surface holder, since
 * no surface is ever created in this environment. photo() does the same for the card camera, then
 * captures, confirms and returns that camera's result to the card screen. The detector finds no
 * face here, so tests call FaceDetectCallback's reports directly to reach failure and success.
 * Each test ends by pausing the face screen, after which its camera is null.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.widget.realname.CameraPreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Real-name checks from the mine tab: face liveness detection on the camera with the iFlytek
 * stand-in (which finds no face), then the identity card photos and details.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameFaceRecognitionActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		// The phone's one camera.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		// The prompts' sound files play for a second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** The mine tab's real-name row, then the screen's verify button: the face detection screen, its surface made. */
	private static ActivityController<FaceLiveDetectActivity> faceDetection() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Lets the main screen finish its start-up work before the tab is clicked.
		Ui.idle(1000);
		main.findViewById(R.id.tabLay4).performClick();
		Ui.idle(500);
		main.findViewById(R.id.layout_real_name).performClick();
		RealNameFaceRecognitionActivity start = Ui.follow(RealNameFaceRecognitionActivity.class);
		assertEquals("实名认证", Ui.text(start, R.id.txt_bar_title));
		// The verify button is a compound view whose clickable part is its new_button1 child.
		start.findViewById(R.id.real_authentication_btn_verify).findViewById(R.id.new_button1).performClick();
		ActivityController<FaceLiveDetectActivity> face = Robolectric.buildActivity(FaceLiveDetectActivity.class,
				Ui.nextStarted()).setup();
		SurfaceHolder holder = face.get().surfaceView.getHolder();
		// Each callback registered on the fake holder is told the surface exists; without this the
		// screen's surface callbacks never run.
		for (SurfaceHolder.Callback c : shadowOf(face.get().surfaceView).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(holder);
		}
		return face;
	}

	private static void photo(RealNameIDRecognitionActivity id, int imageId, String tip) {
		id.findViewById(imageId).performClick();
		// get consumes the started intent, which the card camera is then built from.
		IntentForResult started = shadowOf(id).getNextStartedActivityForResult();
		RealNameIDCameraActivity camera = Robolectric.buildActivity(RealNameIDCameraActivity.class, started.intent).setup().get();
		assertEquals(tip, Ui.text(camera, R.id.real_name_id_camera_tip));
		CameraPreview preview = (CameraPreview) camera.findViewById(R.id.real_name_id_car_camera_preview);
		// The preview's surface callbacks are fired by hand, as for the face screen.
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		camera.findViewById(R.id.real_name_id_camera_capturebtn).performClick();
		// After capture the preview layout shows the taken picture to confirm.
		assertEquals(View.VISIBLE, camera.previewLayout.getVisibility());
		camera.findViewById(R.id.real_name_camera_preview_result_confirm_text).performClick();
		// Returns the camera's result under the same request, so the card screen receives the
		// photo.
		shadowOf(id).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
	}

	@Test
	public void withNoFaceInViewTheDetectionAsksToFaceThePhone() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		ActivityController<FaceLiveDetectActivity> face = faceDetection();
		FaceLiveDetectActivity screen = face.get();
		// The camera is open while the screen is resumed and is null once the screen pauses.
		assertTrue(screen.camera != null);
		Ui.await("tip shown", () -> screen.findViewById(R.id.live_detect_tip_view).getVisibility() == View.VISIBLE);
		assertEquals("请水平正对手机", Ui.text(screen, R.id.live_detect_tip_text_view));
		face.pause();
		assertTrue(screen.camera == null);
		Ui.idle(500);
	}

	@Test
	public void aFailedCheckOffersRetryOrCancel() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		ActivityController<FaceLiveDetectActivity> face = faceDetection();
		// The callback is built on the screen only to deliver reports to it.
		FaceDetectCallback detector = new FaceDetectCallback(face.get());
		// The detector's report of a failed step (several faces, or a step timed out).
		detector.onReset();
		Ui.idle(100);
		Dialog failed = ShadowDialog.getLatestDialog();
		assertEquals("验证失败，请重试", Ui.text(failed.getWindow().getDecorView(), R.id.message));
		// The positive button closes the dialog and leaves the screen open, ready to try again.
		failed.findViewById(R.id.positiveBtn).performClick();
		assertTrue(!failed.isShowing() && !face.get().isFinishing());

		detector.onReset();
		Ui.idle(100);
		// The second failure's cancel button finishes the detection screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancelBtn).performClick();
		assertTrue(face.get().isFinishing());
		face.pause();
	}

	@Test
	public void withoutCameraPermissionTheDetectionSaysSo() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
		ActivityController<FaceLiveDetectActivity> face = faceDetection();
		// With the permission denied the screen shows a toast and opens no camera.
		assertEquals("摄像头权限未打开，请打开后再试", Ui.lastToast());
		assertTrue(face.get().camera == null);
		face.pause();
	}

	@Test
	public void aPassedDetectionKeepsTheFaceAndGoesOnToTheIdentityCard() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		ActivityController<FaceLiveDetectActivity> face = faceDetection();
		// The stand-in finds no face, so the detector's own reports are handed to the screen: the
		// face baseline taken (its image kept), then every step passed.
		FaceDetectCallback detector = new FaceDetectCallback(face.get());
		// The baseline report at 0 comes before onClear, the report that every step passed.
		detector.onRefreshAt(0);
		detector.onClear();
		// Gives the screen time to finish and start the card screen, which is then followed.
		Ui.idle(1200);
		assertTrue(face.get().isFinishing());
		face.pause();
		RealNameIDRecognitionActivity id = Ui.follow(RealNameIDRecognitionActivity.class);

		// Each card side has its own camera tip, checked inside photo().
		photo(id, R.id.real_name_id_front_image, "拍摄身份证人像面");
		photo(id, R.id.real_name_id_back_image, "拍摄身份证国徽面");
		((EditText) id.findViewById(R.id.real_name_id_name_edit)).setText("张三");
		((EditText) id.findViewById(R.id.real_name_id_number_edit)).setText("110101199001011234");
		// Like the verify button, the confirm button is clicked through its new_button1 child.
		id.findViewById(R.id.real_name_id_btn_confirm).findViewById(R.id.new_button1).performClick();
		// Front, back and the face kept by the detection, as Base64 images.
		assertEquals(3, id.pendingPaths.size());
	}
}
