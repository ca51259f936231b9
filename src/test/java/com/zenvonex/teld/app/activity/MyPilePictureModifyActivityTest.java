package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The pictures of a refused pile, from its picture on the pile's screen: adding one and sending them again. */
@RunWith(RobolectricTestRunner.class)
public class MyPilePictureModifyActivityTest {

	private JSONObject pile;

	/** Binds a pile with the one photo the binding form asks for: the review refuses it and asks for more. */
	@Before
	public void setUp() throws Exception {
		Ui.reset();
		JSONObject owner = MyChargingPileActivityTest.fresh("13900000012");
		MyChargingMessageModifyActivityTest.openTypeChoice().findViewById(R.id.btnOtherBrand).performClick();
		MyChargingMessageModifyActivity form = Ui.follow(MyChargingMessageModifyActivity.class);
		MyChargingMessageModifyActivityTest.fillAndSubmit(form);
		Ui.await("bound", () -> form.isFinishing());
		// The photo picker and the list that the form started.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		pile = Backend.state().rows("piles", "ownerID", owner.getString("userID")).get(0);
	}

	private MyPilePictureModifyActivity openPictures() {
		MyChargingMessageSeeActivity see = MyChargingMessageSeeActivityTest.openFromList();
		assertTrue(Ui.texts(see).toString(), Ui.texts(see).contains("审核未通过 : 请上传至少两张个人桩照片"));
		// As a user looks at the screen first: the picture it shows has loaded (the editor fetches the same file).
		long shown = System.currentTimeMillis() + 1500;
		Ui.await("picture shown", () -> System.currentTimeMillis() > shown);
		see.findViewById(R.id.see_station_image).performClick();
		Ui.await("pictures screen", () -> shadowOf(see).peekNextStartedActivity() != null);
		return Ui.follow(MyPilePictureModifyActivity.class);
	}

	@Test
	public void aPileBoundWithOnePhotoIsApprovedOnceAnotherIsSent() throws Exception {
		MyPilePictureModifyActivity pictures = openPictures();
		assertEquals(1, pictures.imageAdapter.images.size());
		MyChargingMessageModifyActivityTest.pickPhoto(pictures, (GridView) pictures.findViewById(R.id.img_grid_view));
		Ui.await("photo compressed", () -> !pictures.compressedImages.isEmpty()
				&& pictures.compressedImages.get(0).getCompressionBase64() != null);
		pictures.findViewById(R.id.pile_station_edit_save).findViewById(R.id.new_button1).performClick();
		Ui.await("sent", () -> pictures.isFinishing());
		assertEquals(2, pile.getJSONArray("images").size());
		assertEquals("02", pile.getString("auditStateCode"));
		assertEquals("true", shadowOf(pictures).getResultIntent().getStringExtra("isFreshFlag"));
	}
}
