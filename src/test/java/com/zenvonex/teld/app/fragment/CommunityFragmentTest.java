package com.zenvonex.teld.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.Ui;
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

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CommunityFragmentTest {

	private MainActivity main;
	private CommunityFragment community;

	@Before
	public void setUp() {
		Ui.reset();
		CityInfo city = new CityInfo();
		city.setCityCode("11");
		city.setCityName("北京");
		AppState.currentCity = city;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Ui.idle(1000);
		main.findViewById(R.id.tabLay3).performClick();
		Ui.idle(500);
		community = main.communityFragment;
	}

	@Test
	public void theTopicsTabOpensATopicsPosts() {
		community.communityLayout.getViewPager().setCurrentItem(0);
		Ui.await("topics", () -> community.pagerAdapter.themes.size() > 0);
		ListView topics = community.pagerAdapter.communityListView;
		System.out.println("TOPICS " + Ui.texts(topics));
		topics.performItemClick(topics.getChildAt(1), 1, 0);
		TopicConListActivity posts = Ui.follow(TopicConListActivity.class);
		Ui.idle(2000);
		Ui.await("posts", () -> Ui.texts(posts).size() > 5);
		System.out.println("POSTS " + Ui.texts(posts));
	}

	@Test
	public void aPublishedPostIsKeptAndShownInTheList() {
		Ui.logIn("13912345601");
		main.findViewById(R.id.btnTopPhone).performClick();
		Intent next = Ui.nextStarted();
		PublishDynamicActivity publish = Robolectric.buildActivity(PublishDynamicActivity.class, next).setup().get();
		Ui.idle(500);
		((EditText) publish.findViewById(R.id.edit_contents)).setText("#充电体验#今天充得很快");
		publish.findViewById(R.id.actionbar_action).performClick();
		Ui.await("published", () -> publish.isFinishing());
		System.out.println("TOAST " + Ui.lastToast());
		shadowOf(main).receiveResult(next, Activity.RESULT_OK, null);
		Ui.await("listed", () -> Ui.texts(community.pagerAdapter.dynamicListView).contains("#充电体验#今天充得很快"));
		System.out.println("LIST " + Ui.texts(community.pagerAdapter.dynamicListView));
	}

	@Test
	public void anEmptyPostIsTold() {
		Ui.logIn("13912345601");
		main.findViewById(R.id.btnTopPhone).performClick();
		PublishDynamicActivity publish = Ui.follow(PublishDynamicActivity.class);
		publish.findViewById(R.id.actionbar_action).performClick();
		assertEquals("说点什么吧", Ui.lastToast());
		assertFalse(publish.isFinishing());
	}
}
