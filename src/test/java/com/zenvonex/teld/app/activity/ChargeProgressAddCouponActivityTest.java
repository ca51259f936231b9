/*
 * Drives ChargeProgressAddCouponActivity, started from MyVoucherMainActivity's offline-voucher
 * option, by pushing a generated QR preview frame into the camera its camera manager opened. The
 * tests check that AddCouponsActivity opens with the code filled in and locked, and that
 * submitting the activation code binds the card to the logged-in user. setUp registers one
 * back-facing camera with ShadowCamera and tearDown clears it. surfaceCreated is called directly
 * with the preview's holder before any frame is pushed. One test counts live threads named
 * "decode" to show that pausing stops decoding and resuming lets a scan succeed again.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;


/**
 * Scanning a voucher's code, as the voucher screen's scan button opens the scanner: the code read
 * from the camera fills the add screen, where the activation code binds it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeProgressAddCouponActivityTest {
	private JSONObject user;

	@Before
	public void setUp() {
		Ui.reset();
		user = Ui.logIn(BalanceActivityTest.newMobile());
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Registers camera id 0 as back-facing, so the scanner has a camera to open.
		ShadowCamera.addCameraInfo(0, info);
	}

	@After
	public void tearDown() {
		// Cleared after each test so the next test registers it afresh.
		ShadowCamera.clearCameraInfo();
		Ui.idle(1000);
	}

	/** A preview frame (YUV, luminance first) that shows the text as a QR code. */
	private static byte[] frame(String text, int width, int height) throws Exception {
		// The code's side is half the frame height; a 640 × 480 frame gets a 240 × 240 code.
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height / 2, height / 2);
		byte[] yuv = new byte[width * height * 3 / 2];
		// Filling with 255 makes the background and the chroma bytes white.
		java.util.Arrays.fill(yuv, (byte) 255);
		for (int y = 0; y < qr.getHeight(); y++) {
			for (int x = 0; x < qr.getWidth(); x++) {
				if (qr.get(x, y)) {
					// Each dark module is drawn height/4 rows down and width/4 columns in; at 640
					// × 480 that is rows 120 to 359 and columns 160 to 399.
					yuv[(y + height / 4) * width + x + width / 4] = 0;
				}
			}
		}
		return yuv;
	}

	/** Shows the code to the camera that the scanner opened (its camera manager's); the add screen opens. */
	private static AddCouponsActivity scan(ChargeProgressAddCouponActivity scanner, String code) throws Exception {
		// Reads two private fields in turn: the scanner's cameraManager, then that manager's
		// camera.
		Camera camera = ReflectionHelpers.getField(ReflectionHelpers.getField(scanner, "cameraManager"), "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
		// Watches the application's queue of started activities for the add screen.
		Ui.await("scanned", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return Ui.follow(AddCouponsActivity.class);
	}

	/** Taps the voucher screen's top-right button, then its offline-voucher option, which starts the scanner. */
	private static void tapScan() {
		MyVoucherMainActivity vouchers = org.robolectric.Robolectric.buildActivity(MyVoucherMainActivity.class).setup().get();
		vouchers.findViewById(R.id.rightbtn).performClick();
		// Lets the menu opened by the top-right button show before its option is clicked.
		Ui.idle(400);
		vouchers.findViewById(R.id.btn_offline_voucher).performClick();
	}

	private static long decodeThreads() {
		// Counts only live threads named "decode", so ended ones drop out of the count.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("decode") && t.isAlive()).count();
	}

	@Test
	public void leavingTheScannerEndsItsDecodingAndComingBackScansAgain() throws Exception {
		JSONObject card = MyVoucherMainActivityTest.card(null, null, 0);
		tapScan();
		long before = decodeThreads();
		ActivityController<ChargeProgressAddCouponActivity> controller =
				org.robolectric.Robolectric.buildActivity(ChargeProgressAddCouponActivity.class, Ui.nextStarted()).setup();
		ChargeProgressAddCouponActivity scanner = controller.get();
		scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.svPreview)).getHolder());
		// Creating the surface starts exactly one new decoding thread.
		assertEquals(before + 1, decodeThreads());
		controller.pause();
		// The thread ends after pause returns, so the count is polled until it is back to the
		// earlier value.
		Ui.await("decoding ended", () -> decodeThreads() == before);
		controller.resume();
		assertEquals(card.getString("cardCode"), scan(scanner, card.getString("cardCode")).couponCodeInput.getText().toString());
	}

	@Test
	public void scannedCodeIsBoundWithItsActivationCode() throws Exception {
		JSONObject card = MyVoucherMainActivityTest.card(null, null, 0);
		tapScan();
		ChargeProgressAddCouponActivity scanner = Ui.follow(ChargeProgressAddCouponActivity.class);
		SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.svPreview);
		scanner.surfaceCreated(preview.getHolder());
		AddCouponsActivity add = scan(scanner, card.getString("cardCode"));
		assertEquals(card.getString("cardCode"), add.couponCodeInput.getText().toString());
		// A scanned code is locked; only the activation code is typed.
		assertFalse(add.couponCodeInput.isEnabled());
		add.activationInput.setText(card.getString("verification"));
		add.findViewById(R.id.AddCouponsActivity_SumbitButton).performClick();
		// Binding is seen when Backend writes the user's userID into the card row.
		Ui.await("bound", () -> user.getString("userID").equals(card.getString("userID")));
	}
}
