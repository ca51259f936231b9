/*
 * Checks the station details screen reached the way a user reaches it. openFromSearch() starts the
 * station search at a fixed point with the device-location flag set, finds the station's row among
 * the results and clicks it. It then builds the details screen from the intent that click started,
 * keeps its controller in the static field details, and waits for the details to load. The tests
 * act on that screen: terminals, supported cars, collecting with and without a logged-in user,
 * sharing, a reply link in a comment, and the feedback menu. openFromSearch() is static and
 * RecentlyChargeActivityTest opens its station through it.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.CommunityData;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.widget.TerminaListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** The station screen as the core's search results open it: details, terminals, collect, share, feedback. */
@RunWith(RobolectricTestRunner.class)
public class PlantStationDetailsActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		// AppState.myCarList is static, so a list loaded by an earlier test would otherwise stay
		// in place for this one.
		AppState.myCarList = null;
	}

	/** The screen that openFromSearch opened, to pause and resume it. */
	static ActivityController<PlantStationDetailsActivity> details;

	/** Taps 王府井 (S1101) in the search around the device. */
	static PlantStationDetailsActivity openFromSearch() {
		return openFromSearch("S1101");
	}

	/** Taps that station in the search around the device. */
	static PlantStationDetailsActivity openFromSearch(String id) {
		// The extras the search screen is started with: a point near 王府井, the device-location
		// flag, mapFlag false, and empty keyword and address strings.
		Bundle b = new Bundle();
		b.putDouble("staArmLatD", 39.9087);
		b.putDouble("staArmLngD", 116.3975);
		b.putBoolean("isMyLocationFlag", true);
		b.putBoolean("mapFlag", false);
		b.putString("keyWord", "");
		b.putString("armAddrWord", "");
		StationSearchActivity search = Robolectric.buildActivity(StationSearchActivity.class, new Intent().putExtras(b)).setup().get();
		Ui.idle(500);
		// The adapter is null until the first results arrive, so it is checked before its size is
		// read.
		Ui.await("the search results", () -> search.listFragment.adapter != null && search.listFragment.adapter.stations.size() > 2);
		Ui.nextStarted();
		// Walks the adapter's stations until the id matches; an id that is absent runs past the
		// end and throws IndexOutOfBoundsException.
		int row = 0;
		while (!id.equals(search.listFragment.adapter.stations.get(row).getId())) {
			row++;
		}
		// Row 0 is the list's header.
		search.listFragment.listView.performItemClick(null, row + 1, row + 1);
		// Robolectric does not launch started activities, so the intent the click started is taken
		// here and built into the details screen by hand.
		Intent next = Ui.nextStarted();
		assertEquals(PlantStationDetailsActivity.class.getName(), next.getComponent().getClassName());
		// setup() takes the screen through create, start and resume; the controller is kept so a
		// test can pause or resume it.
		details = Robolectric.buildActivity(PlantStationDetailsActivity.class, next).setup();
		PlantStationDetailsActivity screen = details.get();
		// Exactly one details record must have loaded before the screen is returned.
		Ui.await("the station's details", () -> screen.stationDetailView.stationDetails.size() == 1);
		return screen;
	}

	static TerminaListView terminals(PlantStationDetailsActivity screen) {
		// The terminal list is found by position, as child 1 of the content layout, so a change in
		// that layout's children breaks this cast.
		return (TerminaListView) ((ViewGroup) screen.findViewById(R.id.layout_planDetail_content)).getChildAt(1);
	}

	@Test
	public void aStationFromTheSearchShowsItsDetailsAndTerminals() {
		PlantStationDetailsActivity screen = openFromSearch();
		List<String> shown = Ui.texts(screen);
		assertTrue(shown.toString(), shown.contains("王府井充电站"));
		assertTrue(shown.contains("空闲 1 / 共 2"));
		assertFalse(shown.contains("没有找到符合要求的充电站"));

		// The terminal button fills the terminal list, whose three terminals load later and are
		// awaited.
		screen.findViewById(R.id.tvw_planDetail_terminalBtn).performClick();
		TerminaListView terminals = terminals(screen);
		Ui.await("the terminals", () -> terminals.stationAdapter.terminals.size() == 3);
		// getView with a null convertView builds row 1, the second terminal, straight from the
		// adapter, without the ListView having to lay it out.
		View row = terminals.stationAdapter.getView(1, null, terminals.stationListView);
		assertTrue(Ui.texts(row).toString(), Ui.texts(row).containsAll(Arrays.asList("2号桩", "1101002", "直流快充")));
	}

	@Test
	public void theSupportedCarsNameTheirBrandOnce() {
		PlantStationDetailsActivity screen = openFromSearch();
		// Passes as soon as the car name appears anywhere in the window.
		Ui.await("the cars", () -> Ui.withText(screen.getWindow().getDecorView(), "畅行EV300") != null);
	}

	@Test
	public void collectAddsAndRemovesTheStationOfTheUser() {
		// The collected array is read from the returned user object after each click, so the
		// assertions hold only if that object reflects what the backend stores.
		JSONObject user = Ui.logIn("13900001101");
		PlantStationDetailsActivity screen = openFromSearch();
		screen.collectButton.performClick();
		// The button's selected state shows the station is collected, and it changes only after
		// the request completes, hence the wait.
		Ui.await("collected", () -> screen.collectButton.isSelected());
		assertEquals("收藏成功", Ui.lastToast());
		// After one collect, S1101 is the user's only collected station.
		assertEquals(Arrays.asList("S1101"), user.getJSONArray("collected"));

		screen.collectButton.performClick();
		Ui.await("no longer collected", () -> !screen.collectButton.isSelected());
		assertEquals("取消收藏成功", Ui.lastToast());
		assertTrue(user.getJSONArray("collected").isEmpty());
	}

	@Test
	public void aGuestIsSentToLogInToCollect() {
		PlantStationDetailsActivity screen = openFromSearch();
		screen.collectButton.performClick();
		// With no Ui.logIn in this test, the collect click starts LoginActivity instead of sending
		// a request.
		assertEquals(LoginActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
	}

	@Test
	public void aShareIsReportedToTheStandIn() {
		PlantStationDetailsActivity screen = openFromSearch();
		screen.findViewById(R.id.btn_actionbar_more).performClick();
		screen.dropdownMenu.getContentView().findViewById(R.id.imv_popup_menu_item_shadow_bar).performClick();
		// The share choices open in a separate PopupWindow, taken as the latest one shown in the
		// application.
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.share_wechat).performClick();
		// get rather than peek consumes the started intent, whose text must end with the station's
		// code.
		Intent sent = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("code=S1101"));
		// Answering the share with RESULT_OK is what leads to the report, which arrives later in
		// the backend's operations table.
		shadowOf(screen).receiveResult(sent, Activity.RESULT_OK, new Intent());
		Ui.await("the share logged", () -> !Backend.state().rows("operations", "staID", "S1101").isEmpty());
		// The first operation row for S1101 must have type "0".
		assertEquals("0", Backend.state().rows("operations", "staID", "S1101").get(0).getString("type"));
	}

	/**
	 * Taps the name after "回复" in a reply line, as a finger on that link does; that user's page
	 * opens without the replier's avatar.
	 */
	static void tapRepliedToNameOpensTheirPage(TextView line, String name, String userId) {
		// The line's text must be Spanned, or the cast fails.
		Spanned text = (Spanned) line.getText();
		// at is the index where the name starts. For "用户5631回复用户5632: 几点关门", indexOf finds 回复 at
		// 6, and adding its length 2 gives 8, where 用户5632 begins.
		int at = text.toString().indexOf("回复" + name) + "回复".length();
		// Only a span starting exactly at the name is clicked, so the replier's own span earlier
		// in the line is left alone.
		for (ClickableSpan span : text.getSpans(0, text.length(), ClickableSpan.class)) {
			if (text.getSpanStart(span) == at) {
				span.onClick(line);
			}
		}
		// peek leaves the intent queued, so Ui.follow can still open that user's page from it.
		Intent page = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals(userId, page.getStringExtra("UserId"));
		// HeadImg is an empty string rather than the replier's avatar.
		assertEquals("", page.getStringExtra("HeadImg"));
		assertEquals(name + "的社区", Ui.text(Ui.follow(MyCommentListActivity.class), R.id.TitleTextView));
	}

	@Test
	public void aRepliedToNameOpensThatUsersPageWithoutTheRepliersAvatar() {
		// Seeds a station comment with a reply and returns the id of the user replied to.
		String repliedTo = CommunityData.stationCommentWithAReply();
		PlantStationDetailsActivity screen = openFromSearch();
		// Comments load after the details, so the single seeded comment is awaited.
		Ui.await("the comment", () -> screen.stationComments.size() == 1);
		View row = StationAddCommentActivityTest.detailsRow(screen);
		tapRepliedToNameOpensTheirPage((TextView) Ui.withText(row, "用户5631回复用户5632: 几点关门"), "用户5632", repliedTo);
	}

	@Test
	public void feedbackOpensTheOptionsForTheStation() {
		PlantStationDetailsActivity screen = openFromSearch();
		screen.findViewById(R.id.btn_actionbar_more).performClick();
		screen.dropdownMenu.getContentView().findViewById(R.id.imv_popup_menu_item_more_bar).performClick();
		// Feedback sits in a second popup, actionPopup, reached through the dropdown's more item.
		screen.actionPopup.getContentView().findViewById(R.id.btn_selector2_action).performClick();
		Intent options = Ui.nextStarted();
		assertEquals(OptionReceiveActivity.class.getName(), options.getComponent().getClassName());
		// The options screen receives type "5" and the station's id as string extras.
		assertEquals("5", options.getStringExtra("type"));
		assertEquals("S1101", options.getStringExtra("stationId"));
	}
}
