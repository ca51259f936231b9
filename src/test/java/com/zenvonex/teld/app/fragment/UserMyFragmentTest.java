/*
 * Drives the me tab of MainActivity. setUp clears static AppState fields and marks the main and
 * money guides as seen. tab() builds the main screen and clicks one tab bar once the mine fragment
 * exists. Each test then clicks rows and checks the screen or data they open. Some tests log in
 * the seeded user, whose backend data already holds companies, vouchers, coupons, third-party
 * balances and balance records. Others log in a fresh mobile and add a balances row through
 * withBalance.
 */
package com.zenvonex.teld.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.activity.*;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The me tab: the user, the balance and the rows that open each part's screens. */
@RunWith(RobolectricTestRunner.class)
public class UserMyFragmentTest {

	@Before
	public void setUp() {
		Ui.reset();
		AppState.currentCity = new CityInfo(true);
		AppState.myCarList = null;
		AppState.teldAppBean = null;
		// Both guides are marked as seen so that no guide dialog covers the tab;
		// theMoneyGuideShowsOnceWithTheBalance turns the money guide back on.
		new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("GUIDE_MAIN_TEACH", true)
				.putBoolean("GUIDE_MONEY_TEACH", true).commit();
	}

	private MainActivity tab(int id) {
		MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits until the mine fragment is in its container before clicking the tab.
		Ui.await("the tabs are made", () -> m.getSupportFragmentManager().findFragmentById(R.id.containerMine) != null);
		m.findViewById(id).performClick();
		Ui.idle(200);
		return m;
	}

	private JSONObject withBalance(String mobile, String balance) {
		JSONObject user = Ui.logIn(mobile);
		// The balances row is keyed by the user's customerID, and the tab shows the value with the
		// yuan suffix, so 88.50 appears as 88.50元.
		JSONObject b = new JSONObject();
		b.put("custID", user.getString("customerID"));
		b.put("balance", balance);
		Backend.state().table("balances").add(b);
		return user;
	}

	@Test
	public void theMeTabShowsTheUserAndTheBalance() {
		withBalance("13900009301", "88.50");
		MainActivity m = tab(R.id.tabLay4);
		Ui.await("the balance comes", () -> Ui.text(m, R.id.txt_balance).equals("88.50元"));
		assertEquals("用户9301", Ui.text(m, R.id.txt_username));
	}

	/** The row of the me tab that shows the text, once the account has come. */
	private static View row(MainActivity m, String text) {
		// Rows appear only after the account data arrives, so the wait is on the label; the
		// label's parent is the clickable row.
		Ui.await(text, () -> Ui.withText(m.getWindow().getDecorView(), text) != null);
		return (View) Ui.withText(m.getWindow().getDecorView(), text).getParent();
	}

	@Test
	public void theSeededUsersCompanyAndThirdPartyRowsOpenTheirLists() {
		Ui.logIn("13800138000");
		MainActivity m = tab(R.id.tabLay4);
		row(m, "企业账户").performClick();
		EnterpriseAccountActivity companies = Ui.follow(EnterpriseAccountActivity.class);
		ListView list = (ListView) companies.findViewById(R.id.account_list);
		Ui.await("companies", () -> Ui.texts(list).containsAll(List.of("绿行科技", "远达物流")));
		// Child 0 is the first company; its voucher and coupon parts open their own lists.
		list.getChildAt(0).findViewById(R.id.llVoucher).performClick();
		MyVoucherMainActivity vouchers = Ui.follow(MyVoucherMainActivity.class);
		Ui.await("vouchers", () -> Ui.texts(vouchers).containsAll(List.of("50.00", "12.50")));
		list.getChildAt(0).findViewById(R.id.llCoupon).performClick();
		MyCouponsMainActivity coupons = Ui.follow(MyCouponsMainActivity.class);
		Ui.await("coupons", () -> Ui.texts(coupons).containsAll(List.of("5.00元", "8.00元")));
		row(m, "第三方余额").performClick();
		ThirdBalanceActivity third = Ui.follow(ThirdBalanceActivity.class);
		Ui.await("third parties", () -> Ui.texts(third).containsAll(List.of("城际充电联盟", "园区能源")));
	}

	@Test
	public void theSeededUsersBalanceRowOpensItsRecordsAndRecharges() {
		Ui.logIn("13800138000");
		MainActivity m = tab(R.id.tabLay4);
		Ui.await("the balance comes", () -> Ui.text(m, R.id.txt_balance).equals("102.50元"));
		m.findViewById(R.id.account_layout).performClick();
		BalanceActivity balance = Ui.follow(BalanceActivity.class);
		Ui.await("the deposit", () -> "已交押金200.00元".equals(Ui.text(balance, R.id.deposit_money_view)));
		balance.findViewById(R.id.right_text).performClick();
		View records = Ui.follow(BalanceDetailsActivity.class).findViewById(R.id.balance_record_list);
		Ui.await("records", () -> Ui.texts(records).containsAll(List.of("充值", "充电消费", "退款")));
		// The newest record, a charge paid from the balance, opens that charge.
		((ListView) records).performItemClick(null, 1, 1);
		ChargeDetailActivity charge = Ui.follow(ChargeDetailActivity.class);
		Ui.await("the charge", () -> Ui.texts(charge).containsAll(List.of("CDC9006", "18.00元", "已支付")));
		balance.findViewById(R.id.recharge_record_text).performClick();
		View recharges = Ui.follow(RechargeRecordActivity.class).findViewById(R.id.recharge_record_list);
		Ui.await("recharges", () -> Ui.texts(recharges).containsAll(List.of("100.00元", "50.00元")));
	}

	@Test
	public void theMenuRowsOpenTheirScreens() {
		Ui.logIn("13900009302");
		MainActivity m = tab(R.id.tabLay4);
		// Each pair is a view to click and the screen it must open; every screen in the list must
		// start and be shown.
		Object[][] rows = {{R.id.txt_username, PersonalInfoActivity.class}, {R.id.account_layout, BalanceActivity.class},
				{R.id.recharge_layout, ChargeRecordActivity.class}, {R.id.pay_statement, WebVBillingActivity.class},
				{R.id.layout_my_collection, CollectionActivity.class}, {R.id.layout_real_name, RealNameFaceRecognitionActivity.class},
				{R.id.layout_car_pile, MyChargingPileActivity.class}, {R.id.layout_appointment, ChargingAppointmentActivity.class},
				{R.id.dispatch_layout, WebViewActivity.class}, {R.id.tv_setting, SettingActivity.class}};
		for (Object[] row : rows) {
			m.findViewById((Integer) row[0]).performClick();
			@SuppressWarnings("unchecked")
			Activity opened = Ui.follow((Class<? extends Activity>) row[1]);
			Ui.idle(500);
			assertTrue(opened.getWindow().getDecorView().isShown());
		}
		// The car row must first fill AppState.myCarList before MyCarAuthenticateActivity is
		// followed.
		m.findViewById(R.id.car_dredge_layout).performClick();
		Ui.await("the cars come", () -> AppState.myCarList != null);
		Ui.follow(MyCarAuthenticateActivity.class);
	}

	@Test
	public void theAppEntryOpensItsPageForTheUser() {
		JSONObject user = Ui.logIn("13900009303");
		// The home tab is opened first and the test waits for AppState.teldAppBean; the me tab's
		// banner title and notice page then come from it.
		MainActivity m = tab(R.id.tabLay1);
		Ui.await("the app entry comes", () -> AppState.teldAppBean != null);
		m.findViewById(R.id.tabLay4).performClick();
		Ui.idle(200);
		assertEquals("充电积分换好礼", Ui.text(m, R.id.txt_banner_title));
		m.findViewById(R.id.layout_notice).performClick();
		WebViewActivity web = Ui.follow(WebViewActivity.class);
		assertEquals("https://cmsapi.evcharge.example/activity/points.html?TELDCusID=" + user.getString("customerID"),
				web.getIntent().getStringExtra("loadUrl"));
	}

	@Test
	public void signedOutRowsAskToLogIn() {
		MainActivity m = tab(R.id.tabLay4);
		assertEquals("登录/注册", Ui.text(m, R.id.txt_username));
		// For a signed-out user, each of these rows must start LoginActivity instead of its own
		// screen.
		for (int id : new int[] {R.id.txt_username, R.id.account_layout, R.id.recharge_layout, R.id.layout_car_pile}) {
			m.findViewById(id).performClick();
			Intent next = Ui.nextStarted();
			assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void theMoneyGuideShowsOnceWithTheBalance() {
		// Turns the money guide back on after setUp marked it as seen, so that it shows together
		// with the balance.
		new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("GUIDE_MONEY_TEACH", false).commit();
		withBalance("13900009304", "12.00");
		MainActivity m = tab(R.id.tabLay4);
		Ui.await("the guide shows", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog guide = ShadowDialog.getLatestDialog();
		assertEquals("12.00元", Ui.text(guide.getWindow().getDecorView(), R.id.guide_user_point1_money_tv));
		guide.findViewById(R.id.guide_user_knew_bt).performClick();
		assertTrue(!guide.isShowing());
		// Dismissing the guide stores the flag as true, which keeps the guide from showing again.
		assertTrue(new PreferenceHelper(m).getBoolean("GUIDE_MONEY_TEACH", false));
	}
}
