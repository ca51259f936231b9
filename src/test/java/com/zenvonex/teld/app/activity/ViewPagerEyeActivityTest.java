/*
 * Opens a station's detail screen from search, taps its photo and checks the picture viewer's
 * counter and title, first for the default kind and then for the other tab. Runs with a screen
 * 1200dp high.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A station's pictures, opened from the photo on its detail screen, by kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ViewPagerEyeActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
	}

	@Test
	public void theStationsPhotoOpensItsPicturesByKind() {
		PlantStationDetailsActivityTest.openFromSearch().findViewById(R.id.teldImageView).performClick();
		ViewPagerEyeActivity pictures = Ui.follow(ViewPagerEyeActivity.class);
		// The counter is empty until the pictures load.
		Ui.await("pictures", () -> Ui.text(pictures, R.id.pageIndex).length() > 0);
		// The default kind has 6 pictures and shows the station's name. The other tab has 1
		// picture and shows the station's address as its title.
		assertEquals("1/6", Ui.text(pictures, R.id.pageIndex));
		assertEquals("王府井充电站", Ui.text(pictures, R.id.actionTitle));
		pictures.findViewById(R.id.otherTab).performClick();
		assertEquals("1/1", Ui.text(pictures, R.id.pageIndex));
		assertEquals("北京市东城区王府井大街255号地下停车场", Ui.text(pictures, R.id.actionTitle));
	}
}
