/*
 * Tests CaptureActivity, opened from MainActivity's centre tab, by feeding it a terminal code
 * three ways. The code is typed into the input tab, pushed as a generated QR preview frame into
 * the Robolectric camera, or written as a PNG to the cache dir and returned as the photo picker's
 * result. Success means the next started activity is TerminalDetailsActivity with the code in its
 * terminalCode extra. The typed path goes on to start a charge and checks the charges row in
 * Backend.state(). Failure paths read the latest dialog's message or the last toast.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.libs.photopicker.PhotoPickerActivity;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.zxing.camera.CameraManager;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/**
 * The scan screen as the main screen's centre tab opens it: a terminal's code from the camera, a
 * picked picture or typed in, the terminal's screen and its charge start; codes that are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		// myCarList is static and would otherwise carry a car list from an earlier test into this
		// one.
		AppState.myCarList = null;
		// commit writes the flag synchronously, before any screen reads it.
		new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("GUIDE_CAPTURE_TEACH_NEW", true).commit();
		// Every test then starts with terminal 1101001 idle.
		idle("1101001");
	}

	/** Leaves the stand-in's terminal idle, as a charge of an earlier test may have left it in use. */
	static void idle(String code) {
		// Walks every station's terminals array and sets "idle" on each terminal with a matching
		// code; an unknown code changes nothing.
		for (JSONObject s : Backend.state().stations()) {
			for (Object t : s.getJSONArray("terminals")) {
				if (((JSONObject) t).getString("code").equals(code)) {
					((JSONObject) t).put("state", "idle");
				}
			}
		}
	}

	/** A user with money in the stand-in's cash account, logged in. */
	static JSONObject richUser(String mobile) {
		// Adds a "balances" row of 100.00 under the user's customerID, alongside the login.
		JSONObject user = Ui.logIn(mobile);
		JSONObject balance = new JSONObject();
		balance.put("custID", user.getString("customerID"));
		balance.put("balance", "100.00");
		Backend.state().table("balances").add(balance);
		return user;
	}

	static CaptureActivity openFromMain() {
		MainActivity main = CollectionActivityTest.home();
		main.findViewById(R.id.tabCenterLay).performClick();
		return Ui.follow(CaptureActivity.class);
	}

	private static void typeCode(CaptureActivity capture, String code) {
		// Selects the second tab, which holds the input field and its button.
		capture.findViewById(R.id.capture_tab_view2).performClick();
		((EditText) capture.findViewById(R.id.scan_input_text)).setText(code);
		capture.findViewById(R.id.scan_input_button).performClick();
	}

	private static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null when no dialog was shown, when it is closed, or when it has no R.id.message view;
		// tests use null to mean that no message is showing.
		return d == null || !d.isShowing() || d.findViewById(R.id.message) == null ? null
				: Ui.text(d.getWindow().getDecorView(), R.id.message);
	}

	private static BitMatrix qr(String code, int width, int height) throws Exception {
		// Returns a width × height matrix in which true marks a dark module.
		return new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, width, height);
	}

	@Test
	public void aTypedCodeOpensTheTerminalAndItsChargeStarts() {
		JSONObject user = richUser("13900001201");
		CaptureActivity capture = openFromMain();
		typeCode(capture, "1101001");
		// Waits until the capture screen has started any activity, then checks which one.
		Ui.await("terminal opened", () -> shadowOf(capture).peekNextStartedActivity() != null);
		TerminalDetailsActivity details = Ui.follow(TerminalDetailsActivity.class);
		assertTrue(Ui.texts(details).contains("王府井充电站"));

		details.findViewById(R.id.btnCharge).findViewById(R.id.new_button1).performClick();
		// The charge button first asks for confirmation; positiveBtn accepts it.
		assertEquals("确定启动充电？", dialogText());
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		Ui.await("charging opened", () -> shadowOf(details).peekNextStartedActivity() != null);

		Intent next = Ui.nextStarted();
		assertEquals(ChargingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1101001", next.getStringExtra("terminalCode"));
		// Exactly one charge row for this userID, in state charging and mode immediate, shows the
		// start reached Backend once.
		List<JSONObject> charges = Backend.state().rows("charges", "userID", user.getString("userID"));
		assertEquals(1, charges.size());
		assertEquals("charging", charges.get(0).getString("state"));
		assertEquals("immediate", charges.get(0).getString("mode"));
	}

	@Test
	public void theCameraReadsTheTerminalsQrCode() throws Exception {
		richUser("13900001202");
		CaptureActivity capture = openFromMain();
		// A non-null captureHandler means the camera is running, so a frame pushed now reaches the
		// decoder.
		Ui.await("camera open", () -> capture.captureHandler != null);
		cameraOpensTerminal(capture, "1101001");
	}

	@Test
	public void afterACancelledPicturePickTheCameraStillReadsTheCode() throws Exception {
		richUser("13900001204");
		CaptureActivity capture = openFromMain();
		Ui.await("camera open", () -> capture.captureHandler != null);
		capture.findViewById(R.id.btn_scan_photo).performClick();
		Intent pick = Ui.nextStarted();
		// A cancelled pick returns no data; the camera must keep reading afterwards.
		shadowOf(capture).receiveResult(pick, Activity.RESULT_CANCELED, null);

		cameraOpensTerminal(capture, "1101001");
	}

	/** Shows the terminal's QR code to the camera: the terminal's details open. */
	private static void cameraOpensTerminal(CaptureActivity capture, String terminalCode) throws Exception {
		// The frame must match the camera's resolution, so the QR code is encoded at exactly that
		// size.
		Point size = capture.cameraManager.getCameraResolution();
		BitMatrix code = qr(terminalCode, size.x, size.y);
		// Luminance plane of width × height bytes followed by half as much chroma, for example 640
		// × 480 gives 460,800 bytes; the chroma stays zero.
		byte[] frame = new byte[size.x * size.y * 3 / 2];
		for (int y = 0; y < size.y; y++) {
			for (int x = 0; x < size.x; x++) {
				// Dark modules get luminance 0 and light ones 255, so the whole luminance plane is
				// the code.
				frame[y * size.x + x] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		// CameraManager keeps its Camera in a private field, read by reflection; the shadow's
		// invokePreviewCallback hands the frame to the registered preview callback.
		Field camera = CameraManager.class.getDeclaredField("camera");
		camera.setAccessible(true);
		shadowOf((Camera) camera.get(capture.cameraManager)).invokePreviewCallback(frame);

		Ui.await("terminal opened", () -> shadowOf(capture).peekNextStartedActivity() != null);
		Intent next = Ui.nextStarted();
		assertEquals(TerminalDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(terminalCode, next.getStringExtra("terminalCode"));
	}

	@Test
	public void aPickedPictureOfTheCodeOpensTheTerminal() throws Exception {
		richUser("13900001203");
		CaptureActivity capture = openFromMain();
		capture.findViewById(R.id.btn_scan_photo).performClick();
		Intent pick = Ui.nextStarted();
		assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());

		BitMatrix code = qr("1101001", 300, 300);
		// Copies the 300 × 300 code into opaque black and white ARGB pixels.
		Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				image.setPixel(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
			}
		}
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the decoded picture keeps every module.
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(file.getPath());
		// The picked path is returned in a list under the "pickerImgList" extra.
		shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pickerImgList", picked));

		Ui.await("terminal opened", () -> shadowOf(capture).peekNextStartedActivity() != null);
		Intent next = Ui.nextStarted();
		assertEquals(TerminalDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1101001", next.getStringExtra("terminalCode"));
	}

	@Test
	public void aPictureWithoutACodeIsTold() throws Exception {
		CaptureActivity capture = openFromMain();
		capture.findViewById(R.id.btn_scan_photo).performClick();
		Intent pick = Ui.nextStarted();
		Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// An all-white picture holds no code, so decoding has to fail and the dialog appears.
		image.eraseColor(0xffffffff);
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blank.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(file.getPath());
		shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pickerImgList", picked));

		Ui.await("told", () -> dialogText() != null);
		assertEquals("未能找到终端二维码，请换张图片试试", dialogText());
	}

	@Test
	public void anUnknownCodeIsRefusedAndShown() {
		CaptureActivity capture = openFromMain();
		// The code is well formed but unknown to Backend, so the refusal comes from the lookup and
		// no terminal screen opens.
		typeCode(capture, "9999999");
		Ui.await("refusal shown", () -> dialogText() != null);
		assertEquals("终端不存在", dialogText());
		assertFalse(shadowOf(capture).peekNextStartedActivity() != null);
	}

	@Test
	public void anEmptyCodeIsToldAndNotSent() {
		CaptureActivity capture = openFromMain();
		// The toast appears during the click; after the idle, no dialog and no started activity
		// show that no lookup followed.
		typeCode(capture, "");
		assertEquals("充电终端编号不能为空", Ui.lastToast());
		Ui.idle(1000);
		assertEquals(null, dialogText());
		assertEquals(null, shadowOf(capture).peekNextStartedActivity());
	}
}
