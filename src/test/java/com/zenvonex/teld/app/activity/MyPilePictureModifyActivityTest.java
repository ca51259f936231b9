package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pictures of a refused pile, from its picture on the pile's screen: adding one and sending them again. */
@RunWith(RobolectricTestRunner.class)
public class MyPilePictureModifyActivityTest {

	private JSONObject pile;

	@Before
	public void setUp() {
		Ui.reset();
		JSONObject owner = MyChargingPileActivityTest.fresh("13900000012");
		pile = MyChargingPileActivityTest.pile(owner, "我家车库桩", "1101001", "1", "03");
		pile.put("auditDesc", "照片不清晰");
		JSONObject image = new JSONObject();
		image.put("imgID", pile.getString("applyID") + "-1");
		image.put("imgUrl", "https://baseapi.evcharge.example/img/pile-" + pile.getString("applyID") + "-1.png");
		pile.put("images", new JSONArray(java.util.List.of(image)));
		pile.put("imageSeq", 1);
	}

	private MyPilePictureModifyActivity openPictures() {
		MyChargingMessageSeeActivity see = MyChargingMessageSeeActivityTest.openFromList();
		// As a user looks at the screen first: the picture it shows has loaded (the editor fetches the same file).
		long shown = System.currentTimeMillis() + 1500;
		Ui.await("picture shown", () -> System.currentTimeMillis() > shown);
		see.findViewById(R.id.see_station_image).performClick();
		Ui.await("pictures screen", () -> shadowOf(see).peekNextStartedActivity() != null);
		return Ui.follow(MyPilePictureModifyActivity.class);
	}

	@Test
	public void addsAPictureToARefusedPile() throws Exception {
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
