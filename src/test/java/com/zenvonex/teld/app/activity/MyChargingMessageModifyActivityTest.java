/*
 * Tests binding a pile through the binding form, reached from the pile list's type choice. The
 * form opens either after a serial number is verified or directly for another brand. fillAndSubmit
 * and fillTheRestAndSubmit drive the whole form and press submit: a photo through the picker, the
 * place through the map, pile type and sharing through popups, business hours through the time
 * popup, and the contact and station names. The tests then read back the pile the backend stored
 * under the owner. The photo must finish compressing before the rest is filled, and a photo
 * deleted in the viewer leaves the form refusing to submit.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.libs.photopicker.PhotoPickerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

/** Binding a pile, from the pile list's type choice: the binding form by serial number or for another brand. */
@RunWith(RobolectricTestRunner.class)
public class MyChargingMessageModifyActivityTest {

	/**
	 * Logged in by setUp; its userID is the ownerID of the piles the tests read back.
	 */
	private JSONObject owner;

	@Before
	public void setUp() {
		Ui.reset();
		owner = MyChargingPileActivityTest.fresh("13900000006");
	}

	/**
	 * Opens the pile list, clicks its type-choice button and returns the choice screen that
	 * follows.
	 */
	static ChoicePileTypeActivity openTypeChoice() {
		MyChargingPileActivity list = MyChargingPileActivityTest.open();
		list.findViewById(R.id.choicePileType).performClick();
		return Ui.follow(ChoicePileTypeActivity.class);
	}

	/** A photo as the picker hands it back: a file on the device. */
	static void pickPhoto(Activity screen, GridView grid) throws Exception {
		// System.nanoTime in the name gives every pick its own file, so two picks in one run never
		// share a path.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pile-" + System.nanoTime() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank 40 by 30 PNG is enough, since the tests never check the picture's contents.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Clicking the grid's last cell is what starts the picker, as the assertion below checks.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(PhotoPickerActivity.class.getName(), request.intent.getComponent().getClassName());
		ArrayList<String> paths = new ArrayList<String>(List.of(file.getPath()));
		shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pickerImgList", paths));
	}

	/** Fills what the form asks for: a photo, the place, the standard, not shared; then submits. */
	static void fillAndSubmit(MyChargingMessageModifyActivity form) throws Exception {
		pickPhoto(form, (GridView) form.findViewById(R.id.chargingPileFillPicGridImageGridView));
		// Waits until the first picked photo has its Base64 compression result before the rest of
		// the form is filled.
		Ui.await("photo compressed", () -> !form.compressedImages.isEmpty()
				&& form.compressedImages.get(0).getCompressionBase64() != null);
		fillTheRestAndSubmit(form);
	}

	/** Everything but the photo, then submit. */
	static void fillTheRestAndSubmit(MyChargingMessageModifyActivity form) {
		// Reuses the apply form's map picking; on this form the map is opened from the position
		// layout row.
		MyChargingApplyActivityTest.pickPlace(form, R.id.chargingPileFillPositionLayout);
		form.findViewById(R.id.chargingPileFillPileTypeLayout).performClick();
		// The pile-type popup has a cancel entry, and its second entry is chosen; in the
		// serial-number test this is sent as chargePoint 02.
		assertEquals("取消", Ui.text(form.pileTypePopup.getContentView(), R.id.popOperatorWithCancelCancelTextView));
		form.pileTypePopup.getContentView().findViewById(R.id.popOperatorWithCancelSecondTextView).performClick();
		form.findViewById(R.id.shareLayout).performClick();
		// The share popup's second entry is chosen; in the serial-number test this is sent as
		// isShare 0.
		form.sharePopup.getContentView().findViewById(R.id.popOperatorWithCancelSecondTextView).performClick();
		form.findViewById(R.id.businessHoursLayout).performClick();
		// The business-hours popup is reached as the application's latest popup window. Pressing
		// OK with its times untouched sends 00:00-24:00.
		PopupWindow hours = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		hours.getContentView().findViewById(R.id.timepop_btnOk).performClick();
		((EditText) form.findViewById(R.id.contactNameEdit)).setText("王先生");
		((EditText) form.findViewById(R.id.chargingPileFillStationNameEditText)).setText("我家车库桩");
		form.findViewById(R.id.StoreCommitSubmitButtonView).findViewById(R.id.new_button1).performClick();
	}

	/**
	 * Waits until the backend holds a pile whose ownerID is this owner, then returns the first
	 * one.
	 */
	private JSONObject awaitPile() {
		Ui.await("pile bound", () -> !Backend.state().rows("piles", "ownerID", owner.getString("userID")).isEmpty());
		return Backend.state().rows("piles", "ownerID", owner.getString("userID")).get(0);
	}

	@Test
	public void bindsAPileBySerialNumber() throws Exception {
		openTypeChoice().findViewById(R.id.btnUseSerialNumber).performClick();
		SerialNumberVerificationActivity serial = Ui.follow(SerialNumberVerificationActivity.class);
		((EditText) serial.findViewById(R.id.serial_edit)).setText("1101003");
		serial.findViewById(R.id.verifycode_next).findViewById(R.id.new_button1).performClick();
		// The form starts only after the serial number is checked, so the test waits for a started
		// activity before following it.
		Ui.await("form", () -> shadowOf(serial).peekNextStartedActivity() != null);
		MyChargingMessageModifyActivity form = Ui.follow(MyChargingMessageModifyActivity.class);
		fillAndSubmit(form);
		JSONObject pile = awaitPile();
		// The verified serial number is stored as the pile's terminalCode.
		assertEquals("1101003", pile.getString("terminalCode"));
		JSONObject sent = pile.getJSONObject("details");
		assertEquals("02", sent.getString("chargePoint"));
		assertEquals("0", sent.getString("isShare"));
		assertEquals("建国路88号", sent.getString("positionDesc"));
		assertEquals("00:00-24:00", sent.getString("businessTime"));
		Ui.await("back to the list", () -> form.isFinishing());
		// Leaving the form starts the next screen with refreshFlag set to true.
		assertTrue(Ui.nextStarted().getBooleanExtra("refreshFlag", false));
	}

	@Test
	public void bindsAnotherBrandsPile() throws Exception {
		openTypeChoice().findViewById(R.id.btnOtherBrand).performClick();
		MyChargingMessageModifyActivity form = Ui.follow(MyChargingMessageModifyActivity.class);
		fillAndSubmit(form);
		JSONObject sent = awaitPile().getJSONObject("details");
		// The other-brand path sends teldTerminal 0, whereas piles made by
		// MyChargingPileActivityTest.pile carry 1.
		assertEquals("0", sent.getString("teldTerminal"));
	}

	@Test
	public void refusesAnUnknownSerialNumber() {
		openTypeChoice().findViewById(R.id.btnUseSerialNumber).performClick();
		SerialNumberVerificationActivity serial = Ui.follow(SerialNumberVerificationActivity.class);
		((EditText) serial.findViewById(R.id.serial_edit)).setText("9999999");
		serial.findViewById(R.id.verifycode_next).findViewById(R.id.new_button1).performClick();
		// This screen reports an unknown code with a toast, unlike the binding screen's dialog.
		Ui.await("refused", () -> "充电终端编号不存在".equals(Ui.lastToast()));
	}

	@Test
	public void aDeletedPhotoIsNotSent() throws Exception {
		openTypeChoice().findViewById(R.id.btnOtherBrand).performClick();
		MyChargingMessageModifyActivity form = Ui.follow(MyChargingMessageModifyActivity.class);
		GridView grid = (GridView) form.findViewById(R.id.chargingPileFillPicGridImageGridView);
		pickPhoto(form, grid);
		Ui.await("photo compressed", () -> !form.compressedImages.isEmpty()
				&& form.compressedImages.get(0).getCompressionBase64() != null);
		// The photo's viewer, where the user deletes it.
		String photo = form.imageAdapter.imageUrls.get(0);
		// Cell 0 holds the photo itself, and clicking it opens ImageEyeActivity2 rather than the
		// picker.
		grid.performItemClick(null, 0, 0);
		ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(ImageEyeActivity2.class.getName(), request.intent.getComponent().getClassName());
		shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("delPathList", new ArrayList<String>(List.of(photo))));
		fillTheRestAndSubmit(form);
		// A fixed idle rather than an await, because what is checked is that nothing gets stored,
		// and no condition can wait for that.
		Ui.idle(1000);
		assertEquals("请上传照片", Ui.lastToast());
		// The photo had been compressed before it was deleted, yet no pile is stored, so the
		// deleted photo does not count toward submitting.
		assertTrue(Backend.state().rows("piles", "ownerID", owner.getString("userID")).isEmpty());
	}

	@Test
	public void needsAPhoto() {
		openTypeChoice().findViewById(R.id.btnOtherBrand).performClick();
		MyChargingMessageModifyActivity form = Ui.follow(MyChargingMessageModifyActivity.class);
		// With every field empty, the photo toast is the last one shown.
		form.findViewById(R.id.StoreCommitSubmitButtonView).findViewById(R.id.new_button1).performClick();
		Ui.idle(300);
		assertEquals("请上传照片", Ui.lastToast());
	}
}
