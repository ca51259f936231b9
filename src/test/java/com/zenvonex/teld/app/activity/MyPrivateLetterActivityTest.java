/*
 * Tests private letters: the message centre's conversation list, opening a conversation, writing
 * from a user's community page and picking a followed user to write to. Each test logs in its own
 * number and seeds what it needs straight into the backend: letterGroups rows naming both users,
 * letters rows pointing at a group by ID, and concerns rows for follows. The results are checked
 * on screen and again in the backend tables. The correspondent in every test is the seeded account
 * 13800138000, whose name the tests expect to be 小特.
 */
package com.zenvonex.teld.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.Backend;
import backend.State;

/** Private letters: the conversations, a conversation, choosing whom to write to, sending. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyPrivateLetterActivityTest {

	/**
	 * The shared backend state, fetched again after each reset.
	 */
	private State state;
	/**
	 * userID of the seeded account that every conversation in these tests is held with.
	 */
	private String author;

	@Before
	public void setUp() {
		Ui.reset();
		state = Backend.state();
		author = state.user("13800138000").getString("userID");
	}

	/** A conversation of the author with the user, holding one letter from the author. */
	private void letterFromTheAuthor(JSONObject me, String text) {
		JSONObject group = new JSONObject();
		group.put("ID", state.nextId());
		group.put("users", new JSONArray(Arrays.<Object>asList(author, me.getString("userID"))));
		group.put("deletedBy", new JSONArray());
		state.table("letterGroups").add(group);
		JSONObject letter = new JSONObject();
		letter.put("ID", state.nextId());
		letter.put("GROUP", group.getString("ID"));
		letter.put("USER", author);
		letter.put("Content", text);
		letter.put("time", System.currentTimeMillis() - 60000);
		letter.put("read", false);
		state.table("letters").add(letter);
	}

	/** The letters of the stand-in with that text. */
	private List<JSONObject> letters(String text) {
		// Finds letters by exact Content, which is how the tests find both a seeded letter and a
		// sent one.
		return state.rows("letters", "Content", text);
	}

	@Test
	public void theMessageCentreListsAConversationThatOpensItsLetters() {
		JSONObject me = Ui.logIn("13912345631");
		letterFromTheAuthor(me, "周末一起去充电吗");
		NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		ListView rows = (ListView) notices.findViewById(R.id.actntcfm_main_list);
		// Position 4 of the message centre list is expected to be the private letters entry.
		rows.performItemClick(null, 4, 4);
		MyPrivateLetterActivity letters = Ui.follow(MyPrivateLetterActivity.class);
		Ui.await("conversations", () -> Ui.texts(letters).contains("周末一起去充电吗"));
		assertTrue(Ui.texts(letters).contains("小特"));

		// The list reports a tap on its first row (its own gesture check times the touch in real time).
		letters.listView.getOnTeldItemClicked().onItemTouch(0, letters.listView.getChildAt(1), null);
		ChatMsgDetailActivity chat = Ui.follow(ChatMsgDetailActivity.class);
		Ui.await("letters", () -> Ui.texts(chat).contains("周末一起去充电吗"));
		// Opening the conversation has to mark the seeded letter read in the backend.
		assertTrue(letters("周末一起去充电吗").get(0).getBooleanValue("read"));
	}

	@Test
	public void aLetterWrittenFromAUsersPageIsKept() {
		Ui.logIn("13912345632");
		Bundle extras = new Bundle();
		extras.putString("UserId", author);
		extras.putString("NickName", "小特");
		MyCommentListActivity page = Robolectric.buildActivity(MyCommentListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyCommentListActivity.class).putExtras(extras)).setup().get();
		Ui.await("page", () -> Ui.texts(page).contains("动态(10)"));
		// The chat is started through the application and not the page, so the test waits on the
		// application's next started activity.
		page.findViewById(R.id.send_msg_button).performClick();
		Ui.await("chat opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		ChatMsgDetailActivity chat = Ui.follow(ChatMsgDetailActivity.class);
		// Lets the chat screen finish loading before the text is typed and sent.
		Ui.idle(500);
		((EditText) chat.findViewById(R.id.edittext_send)).setText("你好，请问这个站好用吗");
		chat.findViewById(R.id.btn_submit).performClick();
		// A sent letter must be stored in the backend, and then shown in the chat.
		Ui.await("sent", () -> !letters("你好，请问这个站好用吗").isEmpty());
		Ui.await("shown", () -> Ui.texts(chat).contains("你好，请问这个站好用吗"));
	}

	@Test
	public void aFollowedUserFoundByNameIsWrittenTo() {
		JSONObject me = Ui.logIn("13912345633");
		// Seeds a follow of the author, so the search screen lists the author before anything is
		// typed.
		JSONObject concern = new JSONObject();
		concern.put("USER", me.getString("userID"));
		concern.put("BEUSER", author);
		concern.put("time", System.currentTimeMillis());
		state.table("concerns").add(concern);
		MyPrivateLetterActivity letters = Robolectric.buildActivity(MyPrivateLetterActivity.class).setup().get();
		letters.findViewById(R.id.btn_bar_right).performClick();
		MyPrivateLetterSearchActivity search = Ui.follow(MyPrivateLetterSearchActivity.class);
		Ui.await("follows", () -> Ui.texts(search).contains("小特"));
		((EditText) search.keywordEdit).setText("没有这人");
		Ui.await("none found", () -> !Ui.texts(search).contains("小特"));
		search.keywordEdit.setText("小");
		Ui.await("found", () -> Ui.texts(search).contains("小特"));
		ListView found = (ListView) search.findViewById(2131427918);
		// Taps position 1 of the result list, the entry expected to hold the followed user.
		found.performItemClick(null, 1, 1);
		Ui.await("chat opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		ChatMsgDetailActivity chat = Ui.follow(ChatMsgDetailActivity.class);
		assertEquals("小特", Ui.text(chat, R.id.tv_name));
		// Opening the chat from the search must leave a letter group that includes the user.
		assertTrue(state.table("letterGroups").stream().anyMatch(g -> g.getJSONArray("users").contains(me.getString("userID"))));
	}
}
