/*
 * Robolectric tests of writing a station comment. openFromStation reaches a station through
 * PlantStationDetailsActivityTest.openFromSearch, clicks the bottom link of its details row and
 * waits for five tag groups. The main test sets a score, a tag, a photo from a generated PNG and
 * text, submits, waits for the photo compression and the backend row, then checks the comment on
 * the station screen. setUp clears the static AppState.myCarList, and tearDown removes this test's
 * user's rows from the shared stationComments table.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.libs.photopicker.PhotoPickerActivity;
import com.zenvonex.teld.app.utils.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** Writing a station comment from the station screen: score, tags, a photo, the text. */
@RunWith(RobolectricTestRunner.class)
public class StationAddCommentActivityTest {

	/**
	 * Set by the tests that log in; it stays null in the guest test, which tearDown's null check
	 * allows.
	 */
	private JSONObject user;

	@Before
	public void setUp() {
		Ui.reset();
		AppState.myCarList = null;
	}

	@After
	public void tearDown() {
		// Removes only rows whose USER is this test's userID, leaving every other comment.
		Backend.state().table("stationComments").removeIf(c -> user != null && user.getString("userID").equals(c.getString("USER")));
	}

	/** The station's details row, as its list shows it. */
	static View detailsRow(PlantStationDetailsActivity screen) {
		// Asks the adapter for row 0 directly, with no view to reuse, so its subviews can be read
		// and clicked without layout.
		return screen.stationDetailView.listAdapter.getView(0, null, screen.stationDetailView);
	}

	private StationAddCommentActivity openFromStation() {
		PlantStationDetailsActivity station = PlantStationDetailsActivityTest.openFromSearch();
		// With no comments yet, the bottom link invites the first one.
		detailsRow(station).findViewById(R.id.bottomView).performClick();
		StationAddCommentActivity screen = Ui.follow(StationAddCommentActivity.class);
		// The tests only touch the tags once tagGroups holds 5 entries.
		Ui.await("the score tags", () -> screen.tagGroups.size() == 5);
		return screen;
	}

	private static String photo() throws IOException {
		File f = File.createTempFile("photo", ".png");
		// A 40 by 30 solid blue bitmap written as PNG to a temp file; the picker result carries
		// its path.
		Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	@Test
	public void aCommentWithScoreTagAndPhotoIsShownOnTheStation() throws Exception {
		user = Ui.logIn("13900001301");
		StationAddCommentActivity screen = openFromStation();
		((RatingBar) screen.findViewById(R.id.evaluateSetting_bar1)).setRating(4);
		LinearLayout tags = (LinearLayout) screen.findViewById(R.id.comment_tag_container);
		// At a score of 4 these two tags are offered.
		assertEquals(Arrays.asList("停车方便", "环境不错"), Ui.texts(tags));
		Ui.withText(tags, "停车方便").performClick();

		GridView grid = (GridView) screen.findViewById(R.id.evaluate_image_view);
		// Clicking the first grid cell starts the photo picker for a result.
		grid.performItemClick(null, 0, 0);
		Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
		// Delivers the result as the picker would, with the path list under pickerImgList.
		shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("pickerImgList", new ArrayList<String>(Arrays.asList(photo()))));
		// With one photo chosen, the label reports 8 more, so 9 in all.
		assertEquals("还可以选8张", Ui.text(screen, R.id.image_numshow_tv));

		((EditText) screen.findViewById(R.id.evaluate_edit_et)).setText("充电很快，车位也好找，推荐");
		screen.findViewById(R.id.evaluate_add_btn).performClick();
		// The photo is compressed first (ImageIO's first JPEG can take a while).
		for (int k = 0; k < 60 && screen.compressedImages.get(0).getCompressionBase64() == null; k++) {
			Thread.sleep(500);
		}
		Ui.await("the comment kept", () -> !Backend.state().rows("stationComments", "USER", user.getString("userID")).isEmpty());
		JSONObject kept = Backend.state().rows("stationComments", "USER", user.getString("userID")).get(0);
		// The score is kept as the string 4 and the chosen tag by its id T7, with one image.
		assertEquals("4", kept.getString("Score"));
		assertEquals(Arrays.asList("T7"), kept.getJSONArray("tags"));
		assertEquals(1, kept.getJSONArray("imgs").size());
		Ui.await("the screen closed", () -> screen.isFinishing());
		assertEquals("提交成功", Ui.lastToast());

		// Back on the station, the comment and its tag are shown.
		PlantStationDetailsActivity station = PlantStationDetailsActivityTest.details.get();
		// A pause and resume of the same station screen, after which its comment list is awaited.
		PlantStationDetailsActivityTest.details.pause().resume();
		Ui.await("the comment on the station", () -> station.stationComments.size() == 1);
		List<String> shown = Ui.texts(detailsRow(station));
		assertTrue(shown.toString(), shown.contains("充电很快，车位也好找，推荐"));
		// The tag is shown with its count, 停车方便(1).
		assertTrue(shown.contains("停车方便(1)"));
	}

	@Test
	public void aShortCommentIsRefused() {
		user = Ui.logIn("13900001302");
		StationAddCommentActivity screen = openFromStation();
		((EditText) screen.findViewById(R.id.evaluate_edit_et)).setText("  很好  ");
		screen.findViewById(R.id.evaluate_add_btn).performClick();
		assertEquals("评论内容不能少于10个字", Ui.lastToast());
		assertTrue(Backend.state().rows("stationComments", "USER", user.getString("userID")).isEmpty());
	}

	@Test
	public void aGuestIsSentToLogInToComment() {
		PlantStationDetailsActivity station = PlantStationDetailsActivityTest.openFromSearch();
		detailsRow(station).findViewById(R.id.bottomView).performClick();
		// Without a login the bottom link starts LoginActivity instead of the comment screen.
		assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
	}
}
