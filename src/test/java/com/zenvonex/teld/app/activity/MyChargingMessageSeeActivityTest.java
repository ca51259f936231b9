/*
 * Tests the screen of one bound pile, opened from a row of the pile list. The tests cover the
 * details it shows, editing and saving them, starting a charge, sending a refused pile again, and
 * deleting the pile from its menu. setUp stores a pile for a fresh owner with price, payment and
 * parking details added. Each test opens the screen through the list and waits for the pile model
 * to load. Results are checked on the same pile object that sits in the backend's piles table,
 * which the screen's requests change in place.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** A bound pile's screen, opened from the pile list: its details, their edit, charging on it, its menu. */
@RunWith(RobolectricTestRunner.class)
public class MyChargingMessageSeeActivityTest {

	private JSONObject owner;
	/**
	 * The object added to the backend's piles table; tests read it back to see what the screen's
	 * requests changed.
	 */
	private JSONObject pile;

	@Before
	public void setUp() {
		Ui.reset();
		owner = MyChargingPileActivityTest.fresh("13900000002");
		pile = MyChargingPileActivityTest.pile(owner, "我家车库桩", "1101001", "1", "02");
		// These details are put on the stored object after pile() has added it, so the screen
		// receives them when it loads.
		pile.getJSONObject("details").put("priceDesc", "1.2元/度");
		pile.getJSONObject("details").put("payType", "当面交易");
		pile.getJSONObject("details").put("isParkFree", "1");
	}

	/** Opens the pile's screen by its row in the pile list, once its details have come. */
	static MyChargingMessageSeeActivity openFromList() {
		MyChargingPileActivity list = MyChargingPileActivityTest.open();
		ListView rows = (ListView) list.findViewById(R.id.pileList);
		// Only one pile is stored, yet its row is clicked at position 1; position 0 belongs to
		// another row of the list.
		rows.performItemClick(null, 1, 0);
		MyChargingMessageSeeActivity see = Ui.follow(MyChargingMessageSeeActivity.class);
		// chargingPileModel is set once the pile's details have been loaded.
		Ui.await("pile details", () -> see.chargingPileModel != null);
		return see;
	}

	/**
	 * Presses the positive button of the latest dialog, the confirmation that both charging and
	 * deleting ask for, then idles briefly so its action runs.
	 */
	static void clickConfirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.positiveBtn).performClick();
		Ui.idle(100);
	}

	@Test
	public void showsThePilesDetails() {
		MyChargingMessageSeeActivity see = openFromList();
		assertEquals("我家车库桩", Ui.text(see, R.id.see_station_name_edit));
		assertEquals("1.2元/度", Ui.text(see, R.id.see_price_edit));
		assertEquals("王先生", Ui.text(see, R.id.see_contact_name_edit));
		// Audit code 02 makes pile() store the approved state name shown here.
		assertEquals("审核通过", Ui.text(see, R.id.see_audit_state));
		assertEquals("对外共享", Ui.text(see, R.id.tv_cm_share_detail_mb));
	}

	@Test
	public void savesTheEditedDetails() {
		MyChargingMessageSeeActivity see = openFromList();
		// The title bar's right button switches the screen into editing.
		see.findViewById(R.id.btn_bar_right).performClick();
		((EditText) see.findViewById(R.id.see_price_edit)).setText("1.5元/度");
		((EditText) see.findViewById(R.id.see_contact_name_edit)).setText("李女士");
		// While editing, the action button saves the changes; without editing, the same button
		// starts charging, as startsChargingOnThePile shows.
		see.findViewById(R.id.see_action_button).findViewById(R.id.new_button1).performClick();
		JSONObject details = pile.getJSONObject("details");
		// The save is asynchronous, so the wait ends when the stored contact name changes.
		Ui.await("edit saved", () -> "李女士".equals(details.getString("linkManName")));
		assertEquals("1.5元/度", details.getString("priceDesc"));
	}

	@Test
	public void refusesToSaveWithoutAContactName() {
		MyChargingMessageSeeActivity see = openFromList();
		see.findViewById(R.id.btn_bar_right).performClick();
		((EditText) see.findViewById(R.id.see_contact_name_edit)).setText("");
		see.findViewById(R.id.see_action_button).findViewById(R.id.new_button1).performClick();
		Ui.idle(500);
		// The stored contact is unchanged, and the toast, shown in the message on failure, names
		// the contact field.
		assertEquals("王先生", pile.getJSONObject("details").getString("linkManName"));
		assertTrue(Ui.lastToast(), Ui.lastToast().contains("联系人"));
	}

	@Test
	public void startsChargingOnThePile() {
		MyChargingMessageSeeActivity see = openFromList();
		see.findViewById(R.id.see_action_button).findViewById(R.id.new_button1).performClick();
		clickConfirm();
		Ui.await("charging screen", () -> see.isFinishing());
		assertEquals(ChargingActivity.class.getName(), Ui.nextStarted().getComponent().getClassName());
		assertFalse(Backend.state().rows("charges", "terminalCode", "1101001").isEmpty());
	}

	@Test
	public void sendsARefusedPileAgain() {
		// Audit code 03 marks the pile as refused, and the screen shows auditDesc after the
		// refused label.
		pile.put("auditStateCode", "03");
		pile.put("auditDesc", "联系人信息不全");
		pile.getJSONObject("details").put("lat", "39.9087");
		pile.getJSONObject("details").put("lng", "116.3975");
		pile.getJSONObject("details").put("stationImg", List.of("aGVsbG8=", "aGVsbG8="));
		MyChargingMessageSeeActivity see = openFromList();
		assertTrue(Ui.texts(see).contains("审核未通过 : 联系人信息不全"));
		((EditText) see.findViewById(R.id.see_contact_name_edit)).setText("李女士");
		// For a refused pile no edit button is pressed: the action button sends it again, and the
		// stored audit code returns to 02.
		see.findViewById(R.id.see_action_button).findViewById(R.id.new_button1).performClick();
		Ui.await("sent again", () -> "02".equals(pile.getString("auditStateCode")));
		assertEquals("李女士", pile.getJSONObject("details").getString("linkManName"));
	}

	@Test
	public void itsMenuDeletesThePile() {
		MyChargingMessageSeeActivity see = openFromList();
		see.findViewById(R.id.see_more_button).performClick();
		// The more button shows timeFlagPopup, whose delete entry asks for confirmation before the
		// pile is removed.
		assertTrue(see.timeFlagPopup.isShowing());
		see.timeFlagView.findViewById(R.id.pop_menu_delete).performClick();
		clickConfirm();
		// The pile is looked up by its applyID, which pile() builds as A followed by the backend's
		// next id.
		Ui.await("pile deleted", () -> Backend.state().rows("piles", "applyID", pile.getString("applyID")).isEmpty());
	}
}
