/*
 * Drives car certification end to end. A logged-in user without cars opens it from the mine tab,
 * picks a brand and model in the chooser, sets the stage toggle and a province, types plate, vin
 * and engine number, takes the licence photo with the certificate camera and submits. Each
 * sub-screen started for a result is completed by reading its result code and intent and handing
 * them back with receiveResult. Assertions read the user's cars and the carCerts table in the
 * backend, and the list screen reached again from the same mine tab.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.realname.CameraPreview;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import backend.Backend;

/** Car certification: choosing the car type, the licence photo, the details, and what the stand-in keeps. */
@RunWith(RobolectricTestRunner.class)
public class MyCarAuthenticateActivityTest {

	/**
	 * Set by openFromMineTab; listFromMineTab taps this screen's row again, so it has to run after
	 * openFromMineTab.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		Ui.reset();
		Ui.skipGuides();
		AppState.myCarList = null;
		// The phone's back camera.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
	}

	/** The mine tab's my-car row: without cars it opens the certification. */
	private MyCarAuthenticateActivity openFromMineTab() {
		// The mine tab needs time to load before its rows take clicks. The car list is cleared
		// just before the tap so that the await passes only once this tap's own answer sets it.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.idle(1000);
		main.findViewById(R.id.tabLay4).performClick();
		Ui.idle(500);
		AppState.myCarList = null;
		main.findViewById(R.id.car_dredge_layout).performClick();
		Ui.await("cars loaded", () -> AppState.myCarList != null);
		return Ui.follow(MyCarAuthenticateActivity.class);
	}

	/** Hands the result of the screen the certification started back to it, as the system does. */
	private static void returnTo(MyCarAuthenticateActivity auth, android.app.Activity from) {
		// Takes the next started-for-result intent of the certification screen, so each call pairs
		// with the sub-screen started before it, in order.
		IntentForResult started = shadowOf(auth).getNextStartedActivityForResult();
		shadowOf(auth).receiveResult(started.intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** Picks a brand in the car type chooser, then its first model. */
	private static void chooseType(MyCarAuthenticateActivity auth, String brand) {
		auth.findViewById(R.id.carTypeText).performClick();
		MyLoveCarChoiceCarsActivity choice = Ui.follow(MyLoveCarChoiceCarsActivity.class);
		Ui.await("brands", () -> choice.brandList != null && choice.carListView.getCount() > 0);
		// Clicks the row whose brand name matches; the model click below then picks the first
		// model of that brand.
		for (int i = 0; i < choice.brandList.size(); i++) {
			if (brand.equals(choice.brandList.get(i).getBrandName())) {
				choice.carListView.performItemClick(null, i, i);
			}
		}
		Ui.idle(500);
		choice.modelListView.performItemClick(null, 0, 0);
		Ui.idle(300);
		returnTo(auth, choice);
	}

	/** Takes the licence photo with the certificate camera and uses it. */
	private static void takePhoto(MyCarAuthenticateActivity auth) {
		auth.findViewById(R.id.carCredentialsImage).performClick();
		RealNameIDCameraActivity camera = Ui.follow(RealNameIDCameraActivity.class);
		assertEquals("拍摄行驶证正面", Ui.text(camera, R.id.real_name_id_camera_tip));
		CameraPreview preview = (CameraPreview) camera.findViewById(R.id.real_name_id_car_camera_preview);
		// Robolectric never creates a surface, so each registered callback is called by hand to
		// open the preview before the capture click.
		for (SurfaceHolder.Callback c : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			c.surfaceCreated(preview.getHolder());
		}
		camera.findViewById(R.id.real_name_id_camera_capturebtn).performClick();
		camera.findViewById(R.id.real_name_camera_preview_result_confirm_text).performClick();
		returnTo(auth, camera);
	}

	private static void type(MyCarAuthenticateActivity auth, String plate, String vin, String engine) {
		((EditText) auth.findViewById(R.id.carLicenseEdit)).setText(plate);
		((EditText) auth.findViewById(R.id.carVinEdit)).setText(vin);
		((EditText) auth.findViewById(R.id.carEngineEdit)).setText(engine);
	}

	private static void submit(MyCarAuthenticateActivity auth) {
		// Same inner-button click as login's. The idle lets a validation toast or the confirmation
		// dialog appear.
		auth.findViewById(R.id.carAuthSubmitButton).findViewById(R.id.new_button1).performClick();
		Ui.idle(300);
	}

	private static void confirmAndWait(MyCarAuthenticateActivity auth) {
		// A full certification asks for confirmation first; once the save is done the screen
		// finishes.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
		Ui.await("saved", auth::isFinishing);
	}

	/** Fills in a whole certification with the given vin and submits it. */
	private MyCarAuthenticateActivity certify(String vin) {
		MyCarAuthenticateActivity auth = openFromMineTab();
		chooseType(auth, "远航");
		((CompoundButton) auth.findViewById(R.id.carAuthStageToggle)).setChecked(true);
		// Province 3 with plate C70001 is stored in the backend as one string, with the province
		// prefix joined to the plate.
		auth.provincePopup.getContentView().findViewById(R.id.car_province_3).performClick();
		type(auth, "C70001", vin, "E70001");
		takePhoto(auth);
		submit(auth);
		confirmAndWait(auth);
		return auth;
	}

	private MyCarListActivity listFromMineTab() {
		AppState.myCarList = null;
		main.findViewById(R.id.car_dredge_layout).performClick();
		Ui.await("cars loaded", () -> AppState.myCarList != null);
		MyCarListActivity list = Ui.follow(MyCarListActivity.class);
		Ui.await("car rows", () -> list.findViewById(R.id.carItemTypeTextView) != null);
		return list;
	}

	@Test
	public void aCertifiedCarIsKeptAndShownInTheList() {
		JSONObject user = Ui.logIn("13912347001");
		// The vin is typed in lower case and stored in upper case. A full certification is stored
		// with stage 2.
		certify("lsvab1234c5678901");
		assertEquals("提交成功，请等待审核", Ui.lastToast());

		JSONObject car = user.getJSONArray("cars").getJSONObject(0);
		assertEquals("T002", car.getString("carType"));
		assertEquals("沪C70001", car.getString("carLicense"));
		assertEquals("LSVAB1234C5678901", car.getString("vin"));
		assertEquals("E70001", car.getString("engineID"));
		assertEquals("2", car.getString("stage"));

		List<String> shown = Ui.texts(listFromMineTab());
		assertTrue(shown.toString(), shown.containsAll(List.of("远航S5", "车牌号：沪C70001", "已认证")));
	}

	@Test
	public void eachMissingDetailIsToldBeforeAnythingIsSent() {
		Ui.logIn("13912347002");
		MyCarAuthenticateActivity auth = openFromMineTab();
		submit(auth);
		assertEquals("请选择车型", Ui.lastToast());

		chooseType(auth, "畅行");
		assertEquals("畅行EV300", Ui.text(auth, R.id.carTypeText));
		((CompoundButton) auth.findViewById(R.id.carAuthStageToggle)).setChecked(true);
		auth.provincePopup.getContentView().findViewById(R.id.car_province_1).performClick();
		assertEquals("京", Ui.text(auth, R.id.carProvinceButton));
		submit(auth);
		assertEquals("请输入车牌号", Ui.lastToast());
		type(auth, "A70002", "LSVAB1234C56", "");
		submit(auth);
		assertEquals("请输入17位车架号", Ui.lastToast());
		type(auth, "A70002", "LSVAB1234C5670002", "");
		submit(auth);
		assertEquals("请输入发动机号", Ui.lastToast());
		type(auth, "A70002", "LSVAB1234C5670002", "E70002");
		submit(auth);
		assertEquals("请拍摄行驶证", Ui.lastToast());
		assertEquals(null, ShadowDialog.getLatestDialog());
	}

	@Test
	public void theCarTypeAloneIsSavedUncertified() {
		// With only a type chosen, submit saves at once without a dialog. The car is stored with
		// stage 0 and listed without a plate.
		JSONObject user = Ui.logIn("13912347003");
		MyCarAuthenticateActivity auth = openFromMineTab();
		chooseType(auth, "畅行");
		submit(auth);
		Ui.await("saved", auth::isFinishing);
		assertEquals("保存成功", Ui.lastToast());
		assertEquals("0", user.getJSONArray("cars").getJSONObject(0).getString("stage"));
		assertTrue(Ui.texts(listFromMineTab()).containsAll(List.of("畅行EV300", "车牌号：无", "未认证")));
	}

	@Test
	public void aVinAnotherUserCertifiedFailsAndReopensWithItsDetails() {
		// Two users certify the same vin. The second one's car shows as failed, only one carCerts
		// row exists for that vin, and tapping the failed car reopens certification with what was
		// submitted.
		Ui.logIn("13912347004");
		certify("LSVAB1234C5670004");
		// Cleared so the second user does not see the first user's cached cars.
		AppState.myCarList = null;
		Ui.logIn("13912347005");
		certify("LSVAB1234C5670004");

		MyCarListActivity list = listFromMineTab();
		assertTrue(Ui.texts(list).contains("认证失败"));
		list.findViewById(R.id.carItemContainer).performClick();
		MyCarAuthenticateActivity again = Ui.follow(MyCarAuthenticateActivity.class);
		assertEquals("远航S5", Ui.text(again, R.id.carTypeText));
		assertEquals("沪", Ui.text(again, R.id.carProvinceButton));
		assertEquals("C70001", Ui.text(again, R.id.carLicenseEdit));
		assertTrue(((CompoundButton) again.findViewById(R.id.carAuthStageToggle)).isChecked());
		assertEquals(1, Backend.state().rows("carCerts", "vin", "LSVAB1234C5670004").size());
	}
}
