/*
 * Robolectric tests that open the skin picker from a settings screen and check that a click sets
 * AppState.skinType at once and that the logged-in user's skin field in the backend follows.
 * skinType is static and kept between tests, so setUp and tearDown both put it back to 1.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The skin picker, opened from the settings' skin row: skins 1 and 2. */
@RunWith(RobolectricTestRunner.class)
public class SkinChangeActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		AppState.skinType = 1;
	}

	@After
	public void tearDown() {
		AppState.skinType = 1;
	}

	private SkinChangeActivity open() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.skinChangeLayout).performClick();
		return Ui.follow(SkinChangeActivity.class);
	}

	@Test
	public void choosingTheSecondSkinSavesItAndTheFirstComesBack() {
		// Ui.logIn returns the user's JSON object, whose skin field the awaits below watch for the
		// saved value.
		JSONObject user = Ui.logIn("13900009701");
		SkinChangeActivity skins = open();
		assertEquals(View.VISIBLE, skins.findViewById(R.id.blueSkinCheck).getVisibility());
		skins.findViewById(R.id.waveSkinLayout).performClick();
		assertEquals(2, AppState.skinType);
		assertEquals(View.VISIBLE, skins.findViewById(R.id.waveSkinCheck).getVisibility());
		// skinType changes synchronously, while the save to the backend arrives later and is
		// awaited.
		Ui.await("the skin is saved", () -> "2".equals(user.getString("skin")));
		skins.findViewById(R.id.blueSkinLayout).performClick();
		assertEquals(1, AppState.skinType);
		Ui.await("the skin is saved", () -> "1".equals(user.getString("skin")));
	}

	@Test
	public void theSkinInUseIsNotSentAgain() {
		JSONObject user = Ui.logIn("13900009702");
		SkinChangeActivity skins = open();
		// Clicks the skin already in use; after a second's idle both skinType and the stored skin
		// still read 1.
		skins.findViewById(R.id.blueSkinLayout).performClick();
		Ui.idle(1000);
		assertEquals(1, AppState.skinType);
		assertEquals("1", user.getString("skin"));
	}
}
