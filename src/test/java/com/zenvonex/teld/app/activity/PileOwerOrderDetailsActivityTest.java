/*
 * Exercises a pile owner's handling of reservations: the list opened from the pile list's message
 * button, its paging, and the accept, refuse and cancel actions on the detail screen. setUp logs
 * in the driver and creates the owner with one pile. reservation adds rows to the backend's
 * reservations table and returns them, so tests read the changed stateCode straight from the row.
 * In these tests "01" is waiting, "02" accepted, "03" refused, "04" cancelled and "06" finished.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.bean.ChargePileOrderMessageModel;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import backend.Backend;

/** Reservations on the user's piles, from the pile list's message button: the list, accepting, refusing, cancelling. */
@RunWith(RobolectricTestRunner.class)
public class PileOwerOrderDetailsActivityTest {

	private JSONObject owner;
	private JSONObject driver;

	@Before
	public void setUp() {
		Ui.reset();
		driver = Ui.logIn("13900000009");
		owner = MyChargingPileActivityTest.fresh("13900000008");
		MyChargingPileActivityTest.pile(owner, "我家车库桩", "1101001", "1", "02");
	}

	/**
	 * Each row gets R plus the backend's next id as its order id. It ends two hours after its
	 * start, because "08:00" is turned into "10:00".
	 */
	private JSONObject reservation(String state, String start) {
		JSONObject r = new JSONObject();
		r.put("orderId", "R" + Backend.state().nextId());
		r.put("pileOwnerID", owner.getString("userID"));
		r.put("orderUserId", driver.getString("userID"));
		r.put("orderUserName", driver.getString("alias"));
		r.put("orderUserMobile", driver.getString("mobile"));
		r.put("stationName", "我家车库桩");
		r.put("terminalCode", "1101001");
		r.put("startTime", start);
		r.put("endTime", start.replace("08:00", "10:00"));
		r.put("stateCode", state);
		Backend.state().table("reservations").add(r);
		return r;
	}

	private static ChargingPileOrderMessageActivity openOrders() {
		MyChargingPileActivity list = MyChargingPileActivityTest.open();
		list.findViewById(R.id.actionbarMessage).performClick();
		ChargingPileOrderMessageActivity orders = Ui.follow(ChargingPileOrderMessageActivity.class);
		// Waits until the adapter's orders have loaded.
		Ui.await("orders", () -> !orders.orderAdapter.orders.isEmpty());
		return orders;
	}

	/** The details of the list's first reservation. */
	private static PileOwerOrderDetailsActivity openFirst() {
		ChargingPileOrderMessageActivity orders = openOrders();
		((ListView) orders.findViewById(R.id.pile_order_list)).performItemClick(null, 1, 0);
		return Ui.follow(PileOwerOrderDetailsActivity.class);
	}

	@Test
	public void listsTheReservationsNewestFirst() {
		reservation("06", "2026-12-01 08:00");
		reservation("01", "2026-12-20 08:00");
		ChargingPileOrderMessageActivity orders = openOrders();
		assertEquals(2, orders.orderAdapter.orders.size());
		// Newest start first: the waiting one of 12-20 leads the finished one of 12-01.
		assertEquals("待处理", orders.orderAdapter.orders.get(0).getStateName());
		assertEquals("已完成", orders.orderAdapter.orders.get(1).getStateName());
		assertTrue(Ui.texts(orders).contains("联系车友"));
	}

	@Test
	public void listsEachReservationOnceAfterAnAnswerFromTheSecondPage() {
		// Adds 25 waiting reservations, one per day, so a single page of 20 cannot hold them all.
		for (int day = 1; day <= 25; day++) {
			reservation("01", String.format("2026-12-%02d 08:00", day));
		}
		ChargingPileOrderMessageActivity orders = openOrders();
		ListView list = (ListView) orders.findViewById(R.id.pile_order_list);
		assertEquals(20, orders.orderAdapter.orders.size());
		// The list's footer, tapped to load the next page.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		// The second page brings in the other 5, making 25 in all.
		Ui.await("second page", () -> orders.orderAdapter.orders.size() == 25);
		list.performItemClick(null, 1, 0);
		// Peeked before Ui.follow so the same request can later carry the detail screen's result
		// back to the list.
		ShadowActivity.IntentForResult request = shadowOf(orders).peekNextStartedActivityForResult();
		PileOwerOrderDetailsActivity details = Ui.follow(PileOwerOrderDetailsActivity.class);
		details.findViewById(R.id.acceptButton).performClick();
		// Accepting asks for confirmation, which is clicked through the helper from the charger
		// message test.
		MyChargingMessageSeeActivityTest.clickConfirm();
		Ui.await("shown", () -> "预约成功".equals(Ui.text(details, R.id.stateView)));
		details.onBackPressed();
		// Hands the detail screen's result code and intent to the list by hand.
		shadowOf(orders).receiveResult(request.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
		// Either the first row now shows the accepted state or the count has moved from 25, which
		// means the list has reloaded. After that, no order id may appear twice.
		Ui.await("reloaded", () -> "预约成功".equals(orders.orderAdapter.orders.get(0).getStateName())
				|| orders.orderAdapter.orders.size() != 25);
		Set<String> ids = new HashSet<String>();
		for (ChargePileOrderMessageModel order : orders.orderAdapter.orders) {
			assertTrue(order.getOrderId() + " twice", ids.add(order.getOrderId()));
		}
	}

	@Test
	public void acceptsAWaitingReservation() {
		JSONObject r = reservation("01", "2026-12-20 08:00");
		PileOwerOrderDetailsActivity details = openFirst();
		assertEquals(driver.getString("alias"), Ui.text(details, R.id.userNameView));
		details.findViewById(R.id.acceptButton).performClick();
		MyChargingMessageSeeActivityTest.clickConfirm();
		Ui.await("accepted", () -> "02".equals(r.getString("stateCode")));
		Ui.await("shown", () -> "预约成功".equals(Ui.text(details, R.id.stateView)));
	}

	@Test
	public void refusesWithTheChosenReason() {
		JSONObject r = reservation("01", "2026-12-20 08:00");
		PileOwerOrderDetailsActivity details = openFirst();
		details.findViewById(R.id.rejectButton).performClick();
		// Refusing opens a popup that asks for a reason.
		assertTrue(details.confirmPopup.isShowing());
		assertEquals("不接受此预约", Ui.text(details.confirmPopup.getContentView(), R.id.reasonTitleView));
		// The tabPosation option picks the reason that is stored as orderDealDesc, along with
		// state "03".
		details.confirmPopup.getContentView().findViewById(R.id.tabPosation).performClick();
		details.confirmPopup.getContentView().findViewById(R.id.submitButton).findViewById(R.id.new_button1).performClick();
		Ui.await("refused", () -> "03".equals(r.getString("stateCode")));
		assertEquals("充电桩故障，无法充电", r.getString("orderDealDesc"));
	}

	@Test
	public void needsAReasonToRefuse() {
		JSONObject r = reservation("01", "2026-12-20 08:00");
		PileOwerOrderDetailsActivity details = openFirst();
		details.findViewById(R.id.rejectButton).performClick();
		// Submitting with no reason chosen gives a toast and leaves the state at "01".
		details.confirmPopup.getContentView().findViewById(R.id.submitButton).findViewById(R.id.new_button1).performClick();
		Ui.idle(300);
		assertEquals("请选择不接受原因!", Ui.lastToast());
		assertEquals("01", r.getString("stateCode"));
	}

	@Test
	public void cancelsAnAcceptedReservation() {
		JSONObject r = reservation("02", "2026-12-20 08:00");
		PileOwerOrderDetailsActivity details = openFirst();
		// The cancel button is an include, clicked through its inner new_button1. A reason is then
		// chosen and submitted, giving state "04".
		details.findViewById(R.id.cancelButtonView).findViewById(R.id.new_button1).performClick();
		details.confirmPopup.getContentView().findViewById(R.id.tabDevFault).performClick();
		details.confirmPopup.getContentView().findViewById(R.id.submitButton).findViewById(R.id.new_button1).performClick();
		Ui.await("shown", () -> Ui.texts(details).contains("已取消预约"));
		assertEquals("04", r.getString("stateCode"));
	}
}
