/*
 * Checks the version check MainActivity runs at start against the backend's shared "release"
 * record: the update dialog, the download progress, the install intent, and the forced and
 * same-version cases. setUp resets the static AppState fields and AppUpdater.state, stores both
 * guide flags as true, and saves the release's version and force flag so tearDown can restore
 * them. updateDialog starts MainActivity and waits for a showing dialog.
 */
package com.zenvonex.teld.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The main screen's version check: the update dialog, the download and the install hand-off. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {

	/**
	 * The backend's shared release object, edited in place by tests; hence its original values are
	 * kept.
	 */
	private JSONObject release;
	private String version;
	private String forced;

	@Before
	public void setUp() {
		Ui.reset();
		AppState.currentCity = new CityInfo(true);
		// Cleared so the same-release test can wait for this run to set it again.
		AppState.teldAppBeanAlt = null;
		// Static and shared; the download test waits for it to reach 2, so each test starts it at
		// 0.
		AppUpdater.state = 0;
		new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("GUIDE_MAIN_TEACH", true)
				.putBoolean("GUIDE_MONEY_TEACH", true).commit();
		release = Backend.state().data.getJSONObject("release");
		version = release.getString("version");
		forced = release.getString("isForceUpdate");
	}

	@After
	public void tearDown() {
		release.put("version", version);
		release.put("isForceUpdate", forced);
		AppUpdater.state = 0;
	}

	private Dialog updateDialog() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// The dialog appears only after the check's answer arrives, so this waits for the latest
		// dialog to exist and be showing.
		Ui.await("the update is offered", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aNewerReleaseIsDownloadedAndHandedToTheInstaller() {
		// A version above the backend's current one makes the check offer an update.
		release.put("version", "1.1.0");
		Dialog dialog = updateDialog();
		assertTrue(Ui.texts(dialog.getWindow().getDecorView()).contains("发现新版本 1.1.0"));
		assertTrue(Ui.texts(dialog.getWindow().getDecorView()).contains("修复已知问题\n优化充电体验"));
		Button confirm = (Button) dialog.findViewById(R.id.confirmBtn);
		confirm.performClick();
		// The first click starts the download and shows the progress row inside the same dialog;
		// state 2 then marks the download done and the button's text changes.
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressContainer).getVisibility());
		Ui.await("the package is downloaded", () -> AppUpdater.state == 2);
		assertEquals("立即安装", confirm.getText().toString());
		assertEquals("100%", Ui.text(dialog.getWindow().getDecorView(), R.id.percentTxt));
		// The second click on the same button hands the file to the installer as an ACTION_VIEW
		// intent with the package-archive type; the file must not be empty.
		confirm.performClick();
		Ui.idle(100);
		Intent install = Ui.nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new java.io.File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void aForcedUpdateCannotBeDismissed() {
		release.put("version", "2.0.0");
		// isForceUpdate "1" hides the button container, leaving the dialog with no way to dismiss
		// it.
		release.put("isForceUpdate", "1");
		Dialog dialog = updateDialog();
		assertEquals(View.GONE, dialog.findViewById(R.id.buttonContainer).getVisibility());
	}

	@Test
	public void theSameReleaseOffersNothing() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// The ads come after the version check: once the popup is there, so is the check's answer.
		Ui.await("the start-up answers come", () -> AppState.teldAppBeanAlt != null);
		// The extra 500 ms gives a late dialog time to appear before checking that none did.
		Ui.idle(500);
		assertEquals(null, ShadowDialog.getLatestDialog());
	}
}
