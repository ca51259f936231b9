/*
 * Checks that ThirdBalanceActivity lists a user's third-party balance accounts. setUp logs in a
 * number from BalanceActivityTest.newMobile, and account writes rows keyed by that user's ID into
 * the thirdBalances table. The test then waits for both rows.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The user's third-party accounts, as the "my" tab's third-party row opens them. */
@RunWith(RobolectricTestRunner.class)
public class ThirdBalanceActivityTest {
	private JSONObject user;

	@Before
	public void setUp() {
		Ui.reset();
		user = Ui.logIn(BalanceActivityTest.newMobile());
	}

	@After
	public void tearDown() {
		// Idles after each test so work the screen started still runs before the next test.
		Ui.idle(1000);
	}

	private void account(String name, String balance) {
		JSONObject a = new JSONObject();
		a.put("userID", user.getString("userID"));
		a.put("accountName", name);
		a.put("balance", balance);
		// limitDesc is stored as a JSON array of strings, not as one string.
		a.put("limitDesc", JSONArray.parseArray("[\"仅限该运营商电站使用\"]"));
		Backend.state().table("thirdBalances").add(a);
	}

	@Test
	public void listsTheThirdPartyAccounts() {
		account("星星充电", "12.00");
		account("快电", "3.50");
		ThirdBalanceActivity screen = Robolectric.buildActivity(ThirdBalanceActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_balance);
		// Waits for exactly two rows, the two accounts seeded for this user.
		Ui.await("accounts", () -> MyVoucherMainActivityTest.rows(list) == 2);
		assertTrue(Ui.texts(list).toString(), Ui.texts(list).contains("快电"));
	}
}
