/*
 * Edits the profile screen and checks both the backend user row and what the screen shows
 * afterwards. setUp logs in a user, sets skin type 1 and keeps an ActivityController so the
 * profile can be paused and resumed after a child screen closes. Nickname and real name go through
 * their own screens, and sex uses a popup that then offers a skin change. The avatar runs through
 * the photo picker and the clipping screen. Robolectric records started activities instead of
 * running them, so the test feeds both results back by hand.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.libs.clipimage.TeldClipImgActivity;
import com.zenvonex.teld.app.libs.photopicker.PhotoPickerActivity;
import com.zenvonex.teld.app.utils.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The profile: nickname, real name, sex and avatar, each sent to the stand-in and shown after. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
	/**
	 * The logged-in user's backend row. The backend changes it in place, so assertions read the
	 * new values from it directly.
	 */
	private JSONObject user;
	/**
	 * Kept as a controller, not just the activity, so backOnProfile can drive its lifecycle.
	 */
	private ActivityController<PersonalInfoActivity> info;

	@Before
	public void setUp() {
		Ui.reset();
		// Starts from skin 1 so the later switch to 2 can be seen.
		AppState.skinType = 1;
		user = Ui.logIn("13912346001");
		info = Robolectric.buildActivity(PersonalInfoActivity.class).setup();
	}

	@After
	public void tearDown() {
		Ui.idle(1000);
	}

	/** Back on the profile after the screen it opened has closed. */
	private void backOnProfile(Activity opened) {
		Ui.await("closed", () -> opened.isFinishing());
		// Pausing and resuming the controller replays the return to the profile that closing the
		// child screen would bring.
		info.pause().resume();
	}

	@Test
	public void aNewNicknameIsSavedAndShown() {
		info.get().findViewById(R.id.rl_name_personal_info).performClick();
		UserModifyNickNameActivity nick = Ui.follow(UserModifyNickNameActivity.class);
		// The nickname screen opens with the current alias filled in.
		assertEquals(user.getString("alias"), nick.nickEdit.getText().toString());

		nick.nickEdit.setText("充电达人");
		Ui.clickButton(nick, R.id.nextButton);
		backOnProfile(nick);

		assertEquals("充电达人", user.getString("alias"));
		assertEquals("充电达人", Ui.text(info.get(), R.id.tv_nickname_personal_info));
	}

	@Test
	public void anUnchangedNicknameIsNotSent() {
		info.get().findViewById(R.id.rl_name_personal_info).performClick();
		UserModifyNickNameActivity nick = Ui.follow(UserModifyNickNameActivity.class);
		// Saving without an edit keeps the same alias. That is refused with a toast, and the
		// screen stays open.
		Ui.clickButton(nick, R.id.nextButton);

		assertEquals("请输入新的昵称", Ui.lastToast());
		assertTrue(!nick.isFinishing());
	}

	/**
	 * Opens the real-name screen, types the name and saves, then returns the screen so callers can
	 * check whether it closed.
	 */
	private UserModifyTrueNameActivity trueName(String name) {
		info.get().findViewById(R.id.rl_nickname_personal_info).performClick();
		UserModifyTrueNameActivity screen = Ui.follow(UserModifyTrueNameActivity.class);
		screen.trueNameEdit.setText(name);
		Ui.clickButton(screen, R.id.usertruename_save_btn);
		return screen;
	}

	@Test
	public void aRealNameIsSavedAndShown() {
		backOnProfile(trueName("王小明"));

		assertEquals("王小明", user.getString("realname"));
		assertEquals("王小明", Ui.text(info.get(), R.id.tv_name_personal_info));
	}

	@Test
	public void aRealNameWithDigitsIsNotSent() {
		String before = user.getString("realname");
		// The digit breaks the name rule stated in the toast, so nothing is sent and realname
		// keeps its earlier value.
		UserModifyTrueNameActivity screen = trueName("王2");

		assertEquals("姓名由英文、汉字组成，限24个字符（一个汉字为两个字符）", Ui.lastToast());
		assertEquals(before, user.getString("realname"));
		assertTrue(!screen.isFinishing());
	}

	@Test
	public void aChosenSexIsSavedAndShownAndOffersItsSkin() {
		info.get().findViewById(R.id.rl_gen_personal_info).performClick();
		assertTrue(info.get().pwGender.isShowing());
		// Picks female in the sex popup.
		info.get().pwGender.getContentView().findViewById(R.id.tv_fem_gender).performClick();

		Ui.await("shown", () -> "女".equals(Ui.text(info.get(), R.id.tv_gen_personal_info)));
		assertEquals("女", user.getString("gender"));
		assertTrue(!info.get().pwGender.isShowing());
		// Choosing female brings up a dialog offering a skin change. Confirming it saves skin "2"
		// on the user and sets skinType to 2.
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("是否切换浪漫之旅皮肤？", ((TextView) offer.findViewById(R.id.message)).getText().toString());
		offer.findViewById(R.id.positiveBtn).performClick();
		Ui.await("skin saved", () -> "2".equals(user.getString("skin")));
		assertEquals(2, AppState.skinType);
	}

	@Test
	public void aPickedImageIsClippedAndBecomesTheAvatar() throws Exception {
		// A 400×300 solid blue PNG in the app cache serves as the picked photo.
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(picked)) {
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The head image before the upload, kept to prove that the upload replaces it.
		String before = user.getString("headImg");

		info.get().findViewById(R.id.rl_skin_personal_info).performClick();
		// The photo item in the popup starts the picker for a result.
		info.get().pwSkin.getContentView().findViewById(R.id.tv_photo_skin).performClick();
		Intent pick = shadowOf(info.get()).getNextStartedActivityForResult().intent;
		assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
		ArrayList<String> chosen = new ArrayList<String>();
		chosen.add(picked.getPath());
		// Returns the file path in the pickerImgList extra, the extra the profile reads from the
		// picker.
		shadowOf(info.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pickerImgList", chosen));

		// The profile then starts the clipping screen for a result with the picked image.
		Intent clipIntent = shadowOf(info.get()).getNextStartedActivityForResult().intent;
		TeldClipImgActivity clip = Robolectric.buildActivity(TeldClipImgActivity.class, clipIntent).setup().get();
		assertEquals("上传头像", Ui.text(clip, R.id.clip_title));
		clip.findViewById(R.id.clip_confirm).performClick();
		// Confirming finishes the clipper with a result intent, which is handed back to the
		// profile.
		assertTrue(clip.isFinishing());
		shadowOf(info.get()).receiveResult(clipIntent, Activity.RESULT_OK, shadowOf(clip).getResultIntent());

		Ui.await("uploaded", () -> "修改成功".equals(Ui.lastToast()));
		assertNotEquals(before, user.getString("headImg"));
		// The app's current user now holds the same head image value as the backend row.
		assertEquals(user.getString("headImg"), AppState.currentUser.getHeadImg());
	}
}
