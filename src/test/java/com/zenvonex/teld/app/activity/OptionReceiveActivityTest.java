/*
 * Exercises the feedback form end to end. Each test logs in a fixed phone, opens the feedback list
 * and taps its add button to reach the form, then submits. The backend's feedbacks table, queried
 * by content, shows what was sent. The last toast shows what the form refused.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The feedback form, from the feedback list's add button: text, phone and a photo sent, and its checks. */
@RunWith(RobolectricTestRunner.class)
public class OptionReceiveActivityTest {

	@Before
	public void setUp() {
		Ui.reset();
		Ui.logIn("13900000013");
	}

	private static OptionReceiveActivity openForm() {
		FeedBackListActivity list = Robolectric.buildActivity(FeedBackListActivity.class).setup().get();
		// Gives the list 300 ms to set up before its add button is clicked.
		Ui.idle(300);
		list.findViewById(R.id.ab_oper_child0_id).performClick();
		return Ui.follow(OptionReceiveActivity.class);
	}

	/**
	 * Returns every stored feedback row whose Content equals the given text, and an empty list
	 * when nothing was sent.
	 */
	private static List<JSONObject> sent(String content) {
		return Backend.state().rows("feedbacks", "Content", content);
	}

	@Test
	public void sendsTheFeedbackWithAPhoto() throws Exception {
		OptionReceiveActivity form = openForm();
		((EditText) form.findViewById(R.id.et_content)).setText("个人桩页面加载慢");
		((EditText) form.findViewById(R.id.et_mobile)).setText("13900000013");
		// Reuses the photo-picking helper from the charger message test to add one image to the
		// grid, which the stored row's imgs array later counts.
		MyChargingMessageModifyActivityTest.pickPhoto(form, (GridView) form.findViewById(R.id.noScrollgridview));
		// The send button sits inside the or_btn include, so it is looked up through that
		// container.
		form.findViewById(R.id.or_btn).findViewById(R.id.new_button1).performClick();
		Ui.await("feedback", () -> !sent("个人桩页面加载慢").isEmpty());
		JSONObject f = sent("个人桩页面加载慢").get(0);
		assertEquals("13900000013", f.getString("Tel"));
		assertEquals(1, f.getJSONArray("imgs").size());
		// A successful send also finishes the form.
		Ui.await("closed", () -> form.isFinishing());
	}

	@Test
	public void needsTheText() {
		OptionReceiveActivity form = openForm();
		form.findViewById(R.id.or_btn).findViewById(R.id.new_button1).performClick();
		// Gives the empty-text check time to show its toast before the toast is read.
		Ui.idle(300);
		assertEquals("反馈内容不能为空", Ui.lastToast());
	}

	@Test
	public void refusesABadPhone() {
		OptionReceiveActivity form = openForm();
		((EditText) form.findViewById(R.id.et_content)).setText("充电用户列表为空");
		((EditText) form.findViewById(R.id.et_mobile)).setText("123");
		form.findViewById(R.id.or_btn).findViewById(R.id.new_button1).performClick();
		Ui.idle(300);
		assertEquals("手机号不合法", Ui.lastToast());
		// The three-digit phone stops the send, so no row with this content exists.
		assertTrue(sent("充电用户列表为空").isEmpty());
	}
}
