package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The binding screen (nothing in the app opens it): a typed terminal code checked, then the binding form. */
@RunWith(RobolectricTestRunner.class)
public class MyChargingBindingActivityTest {

	private MyChargingBindingActivity screen;

	@Before
	public void setUp() {
		Ui.reset();
		MyChargingPileActivityTest.fresh("13900000007");
		screen = Robolectric.buildActivity(MyChargingBindingActivity.class).setup().get();
		Ui.idle(300);
	}

	private void type(String code) {
		screen.findViewById(R.id.input_tab_layout).performClick();
		((EditText) screen.findViewById(R.id.input_edt)).setText(code);
		screen.findViewById(R.id.botton).performClick();
	}

	@Test
	public void handsATypedCodeToTheBindingForm() {
		type("1103002");
		Ui.await("form", () -> screen.isFinishing());
		MyChargingMessageModifyActivity form = Ui.follow(MyChargingMessageModifyActivity.class);
		assertEquals("1103002", form.sn);
		assertEquals(View.GONE, form.findViewById(R.id.chargingPileFillChargeModeLayout).getVisibility());
	}

	@Test
	public void refusesAnUnknownCode() {
		type("9999999");
		Ui.await("refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("充电终端编号不存在", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
		assertNull(Ui.nextStarted());
	}

	@Test
	public void refusesAnEmptyCode() {
		type("");
		Ui.idle(300);
		assertEquals("充电终端编号不能为空", Ui.lastToast());
	}
}
