/*
 * Seeds three comments for station S1101 into the backend's stationComments table before each
 * test, and removes exactly those objects after it. The test opens the station screen from search
 * and checks the comment count on its details row. It then follows the row's link into the tag
 * list and picks a tag to narrow that list. Two seeded comments carry tag T9 and one carries T3,
 * so the tag counted 2 is expected to leave the first two comments in seeding order.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.bean.StationCommentsModel;
import com.zenvonex.teld.app.utils.AppState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The station's comments by tag, as the "more" link of the station screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class StationCommentTagListActivityTest {

	/**
	 * Keeps the very objects added to the table, so tearDown removes these and leaves other rows
	 * in place.
	 */
	private final List<JSONObject> seeded = new ArrayList<JSONObject>();

	@Before
	public void setUp() {
		Ui.reset();
		AppState.myCarList = null;
		String author = Backend.state().user("13800138000").getString("userID");
		String[][] comments = {{"充电很快，很方便的电站", "T9"}, {"服务好，充电也快，下次再来", "T9"}, {"车位常被占，要等一会儿", "T3"}};
		for (int k = 0; k < comments.length; k++) {
			JSONObject c = new JSONObject();
			c.put("ID", Backend.state().nextId());
			c.put("StaID", "S1101");
			c.put("USER", author);
			c.put("Content", comments[k][0]);
			c.put("Score", "5");
			// Each comment is one minute older than the one before: k=0 is one minute ago and k=2
			// is three. The first array entry is therefore the newest, and the test expects it at
			// the top.
			c.put("time", System.currentTimeMillis() - 60000L * (k + 1));
			c.put("tags", new JSONArray(Arrays.asList((Object) comments[k][1])));
			seeded.add(c);
			Backend.state().table("stationComments").add(c);
		}
	}

	@After
	public void tearDown() {
		Backend.state().table("stationComments").removeAll(seeded);
	}

	private static List<String> contents(StationCommentTagListActivity screen) {
		List<String> l = new ArrayList<String>();
		// The cast shows that the ListView's adapter is a HeaderViewListAdapter. Unwrapping it
		// reaches the CommentListAdapter3, whose comments list supplies the contents that are
		// compared.
		for (StationCommentsModel c : ((com.zenvonex.teld.app.adapter.CommentListAdapter3) ((android.widget.HeaderViewListAdapter)
				((android.widget.ListView) screen.findViewById(R.id.listview)).getAdapter()).getWrappedAdapter()).comments) {
			l.add(c.getContent());
		}
		return l;
	}

	@Test
	public void theMoreLinkListsTheCommentsAndATagNarrowsThem() {
		PlantStationDetailsActivity station = PlantStationDetailsActivityTest.openFromSearch();
		// Both the screen's comment list and the tag list must have two entries before the row is
		// read, while the row's label reports all three seeded comments.
		Ui.await("two comments and the tags", () -> station.stationComments.size() == 2
				&& station.stationDetailView.listAdapter.tagInfos.size() == 2);
		View row = StationAddCommentActivityTest.detailsRow(station);
		assertEquals("网友评论(3)", Ui.text(row, R.id.auxView2));
		row.findViewById(R.id.favoriteView).performClick();
		StationCommentTagListActivity screen = Ui.follow(StationCommentTagListActivity.class);
		Ui.await("all comments", () -> contents(screen).size() == 3);
		assertEquals("充电很快，很方便的电站", contents(screen).get(0));

		// The tag's label count of 2 matches the two seeded comments tagged T9, which the
		// assertion below expects in seeding order.
		Ui.withText(screen.footerLayout, "充电快(2)").performClick();
		Ui.await("the tag's comments", () -> contents(screen).size() == 2);
		assertEquals(Arrays.asList("充电很快，很方便的电站", "服务好，充电也快，下次再来"), contents(screen));
	}
}
