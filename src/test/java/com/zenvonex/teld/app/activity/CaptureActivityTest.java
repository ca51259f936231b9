package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The scan screen as the main screen's centre tab opens it: a terminal code, then its charge start. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		AppState.myCarList = null;
		new PreferenceHelper(RuntimeEnvironment.getApplication()).putBoolean("GUIDE_CAPTURE_TEACH_NEW", true).commit();
		for (JSONObject s : Backend.state().stations()) {
			for (Object t : s.getJSONArray("terminals")) {
				if (((JSONObject) t).getString("code").equals("1101001")) {
					((JSONObject) t).put("state", "idle");
				}
			}
		}
	}

	private static CaptureActivity openFromMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.idle(500);
		main.findViewById(R.id.tabCenterLay).performClick();
		return Ui.follow(CaptureActivity.class);
	}

	@Test
	public void aTypedCodeOpensTheTerminalAndItsChargeStarts() {
		JSONObject user = Ui.logIn("13900001201");
		JSONObject balance = new JSONObject();
		balance.put("custID", user.getString("customerID"));
		balance.put("balance", "100.00");
		Backend.state().table("balances").add(balance);
		CaptureActivity capture = openFromMain();
		capture.findViewById(R.id.capture_tab_view2).performClick();
		((EditText) capture.findViewById(R.id.scan_input_text)).setText("1101001");
		capture.findViewById(R.id.scan_input_button).performClick();
		Ui.await("terminal opened", () -> shadowOf(capture).peekNextStartedActivity() != null);
		TerminalDetailsActivity details = Ui.follow(TerminalDetailsActivity.class);
		System.out.println("TEXTS " + Ui.texts(details));
		details.findViewById(R.id.btnCharge).findViewById(R.id.new_button1).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		System.out.println("DIALOG " + (d == null ? null : Ui.texts(d.getWindow().getDecorView())));
		d.findViewById(R.id.positiveBtn).performClick();
		Ui.await("charge started", () -> shadowOf(details).peekNextStartedActivity() != null);
		System.out.println("TOAST " + Ui.lastToast() + " " + Backend.state().table("charges"));
		Intent next = Ui.nextStarted();
		ChargingActivity charging = Robolectric.buildActivity(ChargingActivity.class, next).setup().get();
		Ui.idle(5000);
		Ui.await("x", () -> Ui.texts(charging).size() > 8);
		Ui.idle(3000);
		System.out.println("CHARGING " + Ui.texts(charging)+ " " + Ui.lastToast());
		charging.viewPager.findViewById(R.id.btn_setChargeState).performClick();
		d = ShadowDialog.getLatestDialog();
		System.out.println("DIALOG " + (d == null ? null : Ui.texts(d.getWindow().getDecorView())));
		d.findViewById(R.id.positiveBtn).performClick();
		Ui.await("charge ended", () -> shadowOf(charging).peekNextStartedActivity() != null);
		System.out.println("TOAST " + Ui.lastToast() + " " + Backend.state().table("charges"));
		ChargeDetailActivity detail = Ui.follow(ChargeDetailActivity.class);
		Ui.idle(3000);
		Ui.await("x", () -> Ui.texts(detail).size() > 8);
		System.out.println("DETAIL " + Ui.texts(detail)+ " " + Ui.lastToast());
	}
}
