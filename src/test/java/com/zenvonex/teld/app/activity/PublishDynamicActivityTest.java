/*
 * Exercises the publish screen's photo, topic and text inputs with each screen run in-process.
 * setUp() writes a small PNG into the app's cache, points the Gallery provider at it, registers it
 * under the media authority and reports external storage as mounted, so the photo picker's query
 * finds that one photo. pickThePhoto() goes from the publish screen to the picker and back. Each
 * handoff between screens is done by hand: the started intent is built into the next activity, and
 * that activity's result code and intent are fed back with receiveResult.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.libs.photopicker.PhotoPickerActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Backend;

/** A post with a photo picked from the device's gallery, and a picked photo viewed and dropped. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PublishDynamicActivityTest {

	/** The device's gallery (MediaStore's images) as the picker queries it: one photo. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself, so setUp() sets the
		 * path before registering the class.
		 */
		static String photo;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query, whatever its selection or order, returns one row: id 1, the PNG's path
			// as _data, and a modification time of 1.
			MatrixCursor rows = new MatrixCursor(new String[] { "_id", "_data", "date_modified" });
			rows.addRow(new Object[] { 1, photo, 1 });
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			// Every uri is reported as a PNG image.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private PublishDynamicActivity publish;
	private Intent publishIntent;

	@Before
	public void setUp() throws Exception {
		Ui.reset();
		// mkdirs creates the DCIM/Camera folders, since ImageIO.write does not create missing
		// parent directories.
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/Camera");
		dir.mkdirs();
		File photo = new File(dir, "charging.png");
		// A 64×48 RGB image, all black because a new BufferedImage starts zeroed.
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
		Gallery.photo = photo.getAbsolutePath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Opens the publish screen and picks the gallery's photo through the picker. */
	private void pickThePhoto() {
		publish = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
		GridView grid = (GridView) publish.findViewById(R.id.grid_images);
		// On an empty grid cell 0 starts the picker. Once a photo is picked the grid has two
		// cells, the photo at 0 and then the add cell, so the same click opens the viewer instead.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent pick = Ui.nextStarted();
		PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
		// The checkmark exists only once the gallery's row has been drawn.
		Ui.await("gallery", () -> picker.findViewById(R.id.checkmark) != null);
		picker.findViewById(R.id.checkmark).performClick();
		picker.findViewById(R.id.confirm_button).performClick();
		Ui.idle(500);
		// The confirm button finishes the picker, and its result is delivered below.
		assertTrue(picker.isFinishing());
		shadowOf(publish).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		Ui.idle(500);
	}

	@Test
	public void aPostWithAPickedPhotoIsKeptWithItsImage() {
		String me = Ui.logIn("13912345661").getString("userID");
		pickThePhoto();
		((EditText) publish.findViewById(R.id.edit_contents)).setText("新桩的样子");
		publish.findViewById(R.id.actionbar_action).performClick();
		Ui.await("published", () -> publish.isFinishing());
		// The user's rows in the trends table; the first one must carry the typed text and one
		// image.
		List<JSONObject> mine = Backend.state().rows("trends", "USER", me);
		assertEquals("新桩的样子", mine.get(0).getString("Content"));
		assertEquals(1, mine.get(0).getJSONArray("imgs").size());
	}

	@Test
	public void aPickedPhotoViewedAndDeletedLeavesThePost() {
		Ui.logIn("13912345662");
		pickThePhoto();
		GridView grid = (GridView) publish.findViewById(R.id.grid_images);
		// Two cells: the picked photo and the cell that adds another.
		assertEquals(2, grid.getAdapter().getCount());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent view = Ui.nextStarted();
		ImageEyeActivity2 viewer = Robolectric.buildActivity(ImageEyeActivity2.class, view).setup().get();
		viewer.findViewById(R.id.btnFunc).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("您确定要删除这张图片吗", Ui.text(confirm.getWindow().getDecorView(), R.id.message));
		confirm.findViewById(R.id.positiveBtn).performClick();
		Ui.idle(200);
		viewer.findViewById(R.id.btnBack).performClick();
		// The viewer's result after the delete is handed back, which drops the photo, so a single
		// cell remains.
		shadowOf(publish).receiveResult(view, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
		Ui.idle(200);
		assertEquals(1, grid.getAdapter().getCount());
	}

	/** The intent as the system hands it to the other screen: its extras copied through a parcel. */
	private static Intent parcelled(Intent intent) {
		// Writes the intent into a parcel and reads it back, so the receiving screen gets extras
		// that went through writeToParcel rather than the sender's own objects.
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinds to the start before reading; otherwise createFromParcel would read from the end
		// of the written data.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	@Test
	public void aChosenTopicIsWrittenIntoThePost() {
		Ui.logIn("13912345663");
		publish = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
		publish.findViewById(R.id.layout_topic).performClick();
		Intent choose = Ui.nextStarted();
		TopicListActivity topics = Robolectric.buildActivity(TopicListActivity.class, parcelled(choose)).setup().get();
		Ui.await("topics", () -> Ui.texts(topics).contains("#周末自驾#"));
		ListView rows = (ListView) topics.findViewById(R.id.listView);
		// The topic in row 2 is chosen, and btn_ok returns it.
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		topics.findViewById(R.id.btn_ok).performClick();
		// The result intent is parcelled too, as it would be on its way back.
		shadowOf(publish).receiveResult(choose, shadowOf(topics).getResultCode(), parcelled(shadowOf(topics).getResultIntent()));
		Ui.idle(200);
		// The chosen topic becomes the post's text.
		assertEquals("#周末自驾#", Ui.text(publish, R.id.edit_contents));
	}

	@Test
	public void aPastedSystemEmojiIsRefused() {
		// No user is logged in, since only the text field is used.
		publish = Robolectric.buildActivity(PublishDynamicActivity.class).setup().get();
		EditText content = (EditText) publish.findViewById(R.id.edit_contents);
		content.setText("充电");
		// With the cursor at 2, the end of 充电, the insertion is refused whole, the plain 很快
		// included, so the text stays 充电.
		content.setSelection(2);
		content.getText().insert(2, "很快\uD83D\uDE00");
		assertEquals("充电", content.getText().toString());
	}
}
