/*
 * Covers feedback threads. feedback() writes one feedback row and one service-desk answer into the
 * backend's feedbacks and feedbackReplies tables. One test opens the thread from the message
 * centre and replies. The other two remove the feedback row, either after or before the detail
 * screen loads, and expect the failure toast that quotes the typed text. setUp takes the state
 * from Backend.state() right after Ui.reset().
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.State;

/** The user's feedback threads from the message centre, one thread with its answers, replying. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class FeedBackListActivityTest {

	private State state;

	@Before
	public void setUp() {
		Ui.reset();
		state = Backend.state();
	}

	/** A feedback of the user with one answer from the service desk; its ID. */
	private String feedback(JSONObject me, String text, String answer) {
		JSONObject f = new JSONObject();
		f.put("CFID", state.nextId());
		f.put("USER", me.getString("userID"));
		f.put("Title", "充电问题");
		f.put("Type", "1");
		f.put("Content", text);
		f.put("Tel", me.getString("mobile"));
		f.put("SourceFrom", "android");
		f.put("time", System.currentTimeMillis() - 3600000);
		f.put("imgs", new JSONArray());
		state.table("feedbacks").add(f);
		JSONObject r = new JSONObject();
		r.put("FRID", state.nextId());
		r.put("FBID", f.getString("CFID"));
		r.put("FRType", "2");
		r.put("USER", "");
		r.put("Content", answer);
		r.put("time", System.currentTimeMillis() - 60000);
		r.put("read", false);
		state.table("feedbackReplies").add(r);
		return f.getString("CFID");
	}

	@Test
	public void aThreadFromTheMessageCentreShowsItsAnswerAndTakesAReply() {
		JSONObject me = Ui.logIn("13912345641");
		String id = feedback(me, "扫码后桩没有反应", "已安排工作人员检修");
		NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		((ListView) notices.findViewById(R.id.actntcfm_main_list)).performItemClick(null, 2, 2);
		FeedBackListActivity list = Ui.follow(FeedBackListActivity.class);
		Ui.await("threads", () -> Ui.texts(list).toString().contains("扫码后桩没有反应"));

		// The list reports a tap on its first row (its own gesture check times the touch in real time).
		list.listView.getOnTeldItemClicked().onItemTouch(0, list.listView.getChildAt(1), null);
		FeedBackDetailActivity detail = Ui.follow(FeedBackDetailActivity.class);
		Ui.await("answer", () -> Ui.texts(detail).toString().contains("已安排工作人员检修"));
		((EditText) detail.findViewById(R.id.edittext_send)).setText("好的，谢谢");
		detail.findViewById(R.id.btn_submit).performClick();
		// The user's reply joins the desk answer, so the thread holds two replies and the new one
		// comes second.
		Ui.await("reply kept", () -> state.rows("feedbackReplies", "FBID", id).size() == 2);
		assertEquals("好的，谢谢", state.rows("feedbackReplies", "FBID", id).get(1).getString("Content"));
		assertTrue(Ui.texts(detail).contains("好的，谢谢"));
	}

	@Test
	public void aReplyToAThreadTheStandInNoLongerHasIsToldAsFailed() {
		JSONObject me = Ui.logIn("13912345642");
		String id = feedback(me, "发票开错了", "请重新提交开票信息");
		FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class,
				new android.content.Intent().putExtra("feedBackId", id)).setup().get();
		Ui.await("answer", () -> Ui.texts(detail).contains("请重新提交开票信息"));
		// Removing the feedback after the screen has loaded makes the send fail, told as 您刚提交的:
		// "text" 失败,请稍后重试.
		state.table("feedbacks").removeAll(state.rows("feedbacks", "CFID", id));
		((EditText) detail.findViewById(R.id.edittext_send)).setText("已经提交了");
		detail.findViewById(R.id.btn_submit).performClick();
		Ui.await("told", () -> ("您刚提交的: \"已经提交了\" 失败,请稍后重试").equals(Ui.lastToast()));
	}

	@Test
	public void aReplyOnAThreadThatCouldNotBeLoadedIsToldAsFailed() {
		JSONObject me = Ui.logIn("13912345643");
		String id = feedback(me, "充电卡丢了", "已为您挂失");
		// Here the row is gone before the screen opens, so loading tells 反馈不存在, and a reply still
		// gets the same failure toast.
		state.table("feedbacks").removeAll(state.rows("feedbacks", "CFID", id));
		FeedBackDetailActivity detail = Robolectric.buildActivity(FeedBackDetailActivity.class,
				new android.content.Intent().putExtra("feedBackId", id)).setup().get();
		Ui.await("not loaded", () -> "反馈不存在".equals(Ui.lastToast()));
		((EditText) detail.findViewById(R.id.edittext_send)).setText("还能补办吗");
		detail.findViewById(R.id.btn_submit).performClick();
		Ui.await("told", () -> ("您刚提交的: \"还能补办吗\" 失败,请稍后重试").equals(Ui.lastToast()));
	}
}
