/*
 * Tests the terminal-code screen, built directly with Robolectric, through four ways a code
 * reaches it. A code can be typed into the input tab, read from a picture returned by the photo
 * picker, or read from a camera preview frame, including after a picker choice is cancelled. Each
 * accepted code finishes the screen and starts the binding form with the code in its sn field. An
 * unknown code instead shows a dialog and starts nothing, and an empty one shows a toast. Codes
 * are drawn as real QR images with ZXing's QRCodeWriter, so the screen's own decoding reads them.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.libs.photopicker.PhotoPickerActivity;
import com.zenvonex.teld.app.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The binding screen (nothing in the app opens it): a typed or pictured terminal code checked, then the binding form. */
@RunWith(RobolectricTestRunner.class)
public class MyChargingBindingActivityTest {

	/**
	 * Built afresh by setUp for every test.
	 */
	private MyChargingBindingActivity screen;

	@Before
	public void setUp() {
		Ui.reset();
		MyChargingPileActivityTest.fresh("13900000007");
		// setup() takes the activity through create, start, postCreate, resume and visible before
		// the test begins.
		screen = Robolectric.buildActivity(MyChargingBindingActivity.class).setup().get();
		Ui.idle(300);
	}

	private void type(String code) {
		// Switches to the typed-input tab first, then types the code and clicks botton to submit
		// it.
		screen.findViewById(R.id.input_tab_layout).performClick();
		((EditText) screen.findViewById(R.id.input_edt)).setText(code);
		screen.findViewById(R.id.botton).performClick();
	}

	@Test
	public void handsATypedCodeToTheBindingForm() {
		type("1103002");
		Ui.await("form", () -> screen.isFinishing());
		MyChargingMessageModifyActivity form = Ui.follow(MyChargingMessageModifyActivity.class);
		assertEquals("1103002", form.sn);
		// When the code came from typing, the form opens with its charge-mode row hidden.
		assertEquals(View.GONE, form.findViewById(R.id.chargingPileFillChargeModeLayout).getVisibility());
	}

	@Test
	public void readsTheCodeInAPickedPicture() throws Exception {
		// Encodes the code as a 200 by 200 QR matrix and paints it pixel by pixel, true bits black
		// and false bits white. The picture is saved as a PNG in the cache directory so its path
		// can be returned as the picker's choice.
		BitMatrix code = new QRCodeWriter().encode("1103001", BarcodeFormat.QR_CODE, 200, 200);
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "terminal-code.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		screen.findViewById(R.id.take_photo_layout).performClick();
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(PhotoPickerActivity.class.getName(), request.intent.getComponent().getClassName());
		// The picker's result carries the chosen paths under pickerImgList; here the list holds
		// only the generated picture.
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("pickerImgList", new ArrayList<String>(List.of(file.getPath()))));
		Ui.await("form", () -> screen.isFinishing());
		assertEquals("1103001", Ui.follow(MyChargingMessageModifyActivity.class).sn);
	}

	@Test
	public void handsAScannedCodeToTheBindingForm() throws Exception {
		// A frame is fed only once captureHandler is set, so it arrives after the screen has begun
		// scanning.
		Ui.await("camera open", () -> screen.captureHandler != null);
		cameraOpensTheForm("1103002");
	}

	@Test
	public void scansAgainAfterThePictureChoiceIsLeft() throws Exception {
		Ui.await("camera open", () -> screen.captureHandler != null);
		screen.findViewById(R.id.take_photo_layout).performClick();
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(PhotoPickerActivity.class.getName(), request.intent.getComponent().getClassName());
		// The picker is left with RESULT_CANCELED and no data; the camera must still read a code
		// afterwards.
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		cameraOpensTheForm("1103002");
	}

	/** Shows the pile's code to the camera: the binding form opens with it. */
	private void cameraOpensTheForm(String sn) throws Exception {
		// The frame is sized to the camera's resolution, so its dimensions match what the preview
		// callback delivers.
		Point size = screen.cameraManager.getCameraResolution();
		BitMatrix code = new QRCodeWriter().encode(sn, BarcodeFormat.QR_CODE, size.x, size.y);
		// A YUV 4:2:0 preview frame holds width times height luminance bytes followed by half as
		// many chroma bytes, hence times 3/2. For example, 640 by 480 gives 307200 luminance bytes
		// and 460800 in all.
		byte[] frame = new byte[size.x * size.y * 3 / 2];
		for (int i = 0; i < size.x * size.y; i++) {
			// Only the luminance plane is filled, with chroma left at zero. Pixel i lies at column
			// i % width and row i / width, and dark modules become 0 while light ones become 255.
			frame[i] = (byte) (code.get(i % size.x, i / size.x) ? 0 : 255);
		}
		// CameraManager keeps its Camera in a private field named camera; reflection reaches it so
		// the shadow can run the preview callback with the frame.
		Field camera = CameraManager.class.getDeclaredField("camera");
		camera.setAccessible(true);
		shadowOf((Camera) camera.get(screen.cameraManager)).invokePreviewCallback(frame);
		Ui.await("form", () -> screen.isFinishing());
		assertEquals(sn, Ui.follow(MyChargingMessageModifyActivity.class).sn);
	}

	@Test
	public void refusesAnUnknownCode() {
		type("9999999");
		// An unknown code is refused with a dialog, not a toast, so the test waits until the
		// latest dialog is showing.
		Ui.await("refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("充电终端编号不存在", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// No activity was started, so the binding form does not open for the refused code.
		assertNull(Ui.nextStarted());
	}

	@Test
	public void refusesAnEmptyCode() {
		type("");
		Ui.idle(300);
		assertEquals("充电终端编号不能为空", Ui.lastToast());
	}
}
