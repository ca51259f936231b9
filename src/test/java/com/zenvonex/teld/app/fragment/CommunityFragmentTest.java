/*
 * Exercises the community tab of MainActivity against the backend. setUp makes Beijing, city code
 * 11, the current city, and open() starts the main screen and switches to the tab. Each test then
 * reads the fragment's pager adapter lists and list views. Posts and replies are seeded through
 * CommunityData or the backend state before the tab opens, so the first load already contains
 * them. Results arrive asynchronously, so the tests wait on the adapter's lists or on the visible
 * texts before asserting.
 */
package com.zenvonex.teld.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.CommunityData;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
import com.zenvonex.teld.app.activity.ImageEyeActivity;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.activity.PublishDynamicActivity;
import com.zenvonex.teld.app.activity.TopicConListActivity;
import com.zenvonex.teld.app.bean.CityInfo;
import com.zenvonex.teld.app.utils.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/** The community tab of the main screen: posts, topics, the hot posts, a city's posts, publishing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CommunityFragmentTest {

	/**
	 * Both fields are set by open(), so every test must call it, directly or through posts(),
	 * before using them.
	 */
	private MainActivity main;
	private CommunityFragment community;

	@Before
	public void setUp() {
		Ui.reset();
		CityInfo city = new CityInfo();
		city.setCityCode("11");
		city.setCityName("北京");
		// Posts seeded with city code 11 belong to this current city;
		// aPostsCityOpensThatCitysPosts uses 31 for a post from another city.
		AppState.currentCity = city;
	}

	/** Starts the main screen and opens its community tab, which lists the posts. */
	private void open() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.idle(1000);
		main.findViewById(R.id.tabLay3).performClick();
		Ui.idle(500);
		community = main.communityFragment;
	}

	@Test
	public void theTopicsTabOpensATopicsPosts() {
		open();
		// Page 0 of the community pager is the topics list; theHotTabListsTheMostRepliedPostFirst
		// uses page 2.
		community.communityLayout.getViewPager().setCurrentItem(0);
		Ui.await("topics", () -> community.pagerAdapter.themes.size() > 0);
		ListView topics = community.pagerAdapter.communityListView;
		// Index 1 holds the first item, as in the other list tests here; index 0 comes before the
		// items.
		topics.performItemClick(topics.getChildAt(1), 1, 0);
		TopicConListActivity posts = Ui.follow(TopicConListActivity.class);
		// The topic's posts are not filtered by the current city: a Shanghai post is listed, while
		// a Beijing post outside the topic is not.
		Ui.await("posts", () -> Ui.texts(posts).contains("上海·陆家嘴充电站"));
		assertEquals("#充电体验#", Ui.text(posts, R.id.tv_mid));
		assertTrue(Ui.texts(posts).contains("北京·王府井充电站"));
		assertFalse(Ui.texts(posts).contains("北京·西单充电站"));
	}

	@Test
	public void aPublishedPostIsKeptAndShownInTheList() {
		Ui.logIn("13912345601");
		open();
		main.findViewById(R.id.btnTopPhone).performClick();
		// The publish screen is built from the captured intent instead of being followed, so that
		// the same intent can carry its result back to main below.
		Intent next = Ui.nextStarted();
		PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, next).setup().get();
		Ui.idle(500);
		((EditText) publish.findViewById(R.id.edit_contents)).setText("#充电体验#今天充得很快");
		publish.findViewById(R.id.actionbar_action).performClick();
		Ui.await("published", () -> publish.isFinishing());
		assertEquals("发布成功", Ui.lastToast());
		// RESULT_OK for the publish intent is handed back to main directly; after that, the list
		// must show the new post.
		shadowOf(main).receiveResult(next, Activity.RESULT_OK, null);
		Ui.await("listed", () -> Ui.texts(community.pagerAdapter.dynamicListView).contains("#充电体验#今天充得很快"));
	}

	@Test
	public void anEmptyPostIsTold() {
		Ui.logIn("13912345601");
		open();
		main.findViewById(R.id.btnTopPhone).performClick();
		PublishDynamicActivity publish = Ui.follow(PublishDynamicActivity.class);
		publish.findViewById(R.id.actionbar_action).performClick();
		assertEquals("说点什么吧", Ui.lastToast());
		assertFalse(publish.isFinishing());
	}

	private ListView posts() {
		open();
		// Waits for the first page of posts so that callers can index into the list at once.
		Ui.await("posts", () -> community.pagerAdapter.dynamics.size() > 0);
		return community.pagerAdapter.dynamicListView;
	}

	@Test
	public void aPostsCityOpensThatCitysPosts() {
		// Seeded with code 31 rather than the current 11; clicking its location text must open
		// that city's posts, titled with that city and with no Beijing rows.
		CommunityData.post("13912345674", "外滩附近有快充", "31", System.currentTimeMillis());
		Ui.withText(posts(), "上海·路边").performClick();
		TopicConListActivity city = Ui.follow(TopicConListActivity.class);
		Ui.await("city posts", () -> Ui.texts(city).contains("外滩附近有快充"));
		assertEquals("上海", Ui.text(city, R.id.tv_mid));
		assertFalse(Ui.texts(city).stream().anyMatch(t -> t.startsWith("北京·")));
	}

	@Test
	public void aPostsPhotoOpensTheViewer() {
		CommunityData.post("13912345671", "两张新桩照片", "11", System.currentTimeMillis(),
				"https://smsapi.evcharge.example/img/pile-a.png", "https://smsapi.evcharge.example/img/pile-b.png");
		ListView posts = posts();
		// Child 1 is the first post, the one just seeded with two image URLs; the viewer must show
		// one page and one indicator for each image.
		posts.getChildAt(1).findViewById(R.id.dynamic_levellayout_textview).performClick();
		ImageEyeActivity viewer = Ui.follow(ImageEyeActivity.class);
		assertEquals(2, ((ViewPager) viewer.findViewById(R.id.viewPager)).getAdapter().getCount());
		assertEquals(2, ((ViewGroup) viewer.findViewById(R.id.indicators)).getChildCount());
	}

	@Test
	public void theHotTabListsTheMostRepliedPostFirst() {
		// Dated a day back so it is not the newest post; its three replies must still put it first
		// in the hot list.
		JSONObject hot = CommunityData.post("13912345672", "这个站值得去", "11", System.currentTimeMillis() - 86400000L);
		for (int i = 0; i < 3; i++) {
			CommunityData.reply(hot, hot.getString("USER"), "顶" + i);
		}
		open();
		community.communityLayout.getViewPager().setCurrentItem(2);
		Ui.await("hot posts", () -> community.pagerAdapter.replies.size() > 0);
		ListView hotList = community.pagerAdapter.replyListView;
		assertTrue(Ui.texts(hotList.getChildAt(1)).contains("这个站值得去"));
	}

	@Test
	public void morePostsLoadTwentyAPage() {
		// Twenty-five posts are dated 30 days before the backend started, a minute apart; the
		// first page holds exactly 20, and the footer must load more but no more than 20.
		long old = Backend.state().startedAt - 30 * 86400000L;
		for (int i = 0; i < 25; i++) {
			CommunityData.post("13912345673", "旧帖" + i, "11", old - i * 60000L);
		}
		posts();
		int first = community.pagerAdapter.dynamics.size();
		assertEquals(20, first);
		community.pagerAdapter.dynamicListView.footerView.performClick();
		Ui.await("page 2", () -> community.pagerAdapter.dynamics.size() > first);
		// Two pages of twenty give at most 40.
		assertTrue(community.pagerAdapter.dynamics.size() <= 40);
	}

	/** Opens the main screen's input for a reply under the first post of the list and types it. */
	private void typeAReplyUnderTheFirstPost(String text) {
		posts().getChildAt(1).findViewById(R.id.dynamic_bottom_layout_comment_layout).performClick();
		// The comment button opens main's face input panel, which holds the reply box and the
		// submit button.
		assertTrue(main.faceView.isShown());
		((EditText) main.faceView.findViewById(R.id.edittext_send)).setText(text);
	}

	@Test
	public void aReplyUnderAPostIsKeptAndShownInTheList() {
		String me = Ui.logIn("13912345675").getString("userID");
		CommunityData.post("13912345676", "有人在这充过吗", "11", System.currentTimeMillis());
		typeAReplyUnderTheFirstPost("充过，很快");
		main.faceView.findViewById(R.id.btn_submit).performClick();
		Ui.await("reply shown", () -> Ui.texts(community.pagerAdapter.dynamicListView.getChildAt(1)).toString().contains("充过，很快"));
		// The backend keeps the reply in trendReplies under the replying user's ID.
		assertEquals("充过，很快", Backend.state().rows("trendReplies", "USER", me).get(0).getString("Content"));
	}

	@Test
	public void aReplyUnderAPostDeletedMeanwhileIsRefused() {
		Ui.logIn("13912345677");
		JSONObject post = CommunityData.post("13912345678", "马上删掉的帖子", "11", System.currentTimeMillis());
		typeAReplyUnderTheFirstPost("还在吗");
		// The post is removed from the backend after the reply box opens, so the submit is sent
		// for a post that no longer exists.
		Backend.state().table("trends").remove(post);
		main.faceView.findViewById(R.id.btn_submit).performClick();
		Ui.await("refused", () -> "动态已删除".equals(Ui.lastToast()));
	}
}
