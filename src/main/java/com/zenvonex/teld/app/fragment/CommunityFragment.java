/*
 * Hosts a three-page community pager: tab 0 lists themes, tab 1 lists posts and tab 2 lists posts
 * requested with "Reply". onActivityCreated wires the layout's scroll, tab and page listeners and
 * reads the saved city choice, and a delayed task hands the pager its adapter. Requests go through
 * MainActivity, and results come back into handleResponse with a request code. Codes 50-55 fill or
 * append the adapter's lists, while 60 and 61 add or remove a reply or post that was selected
 * earlier through the select fields. Every call ends in requestPage. Scrolling, page changes and
 * setTopBarHidden toggle the two top-bar buttons, and backVisibles remembers their visibility.
 */
package com.zenvonex.teld.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.BaseFragment;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.activity.MainActivity;
import com.zenvonex.teld.app.adapter.ListViewPagerAdapter;
import com.zenvonex.teld.app.bean.CommunityThemeListHelper;
import com.zenvonex.teld.app.bean.DynamicModel;
import com.zenvonex.teld.app.bean.DynamicPraiseListModel;
import com.zenvonex.teld.app.bean.DynamicReplyListModel;
import com.zenvonex.teld.app.helper.PlantDetailHelper;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.CommunityLayout;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment implements
		OnPageChangeListener {

	public CommunityLayout communityLayout;
	/**
	 * Post that a comment (60) or delete (61) response applies to. Both codes leave the lists
	 * untouched while it is null, and a successful code 60 clears it.
	 */
	public DynamicModel selectDyModel;
	public int citySelectedType = 0;// 本市动态 全国动态选择状态 0本市 1 全国
	/**
	 * When non-null at a successful code-61 response, only this reply is removed from
	 * selectDyModel's reply list, not the post itself.
	 */
	public DynamicReplyListModel selectReplyModel;
	/** ID of the reply or comment whose delete request (61) was sent last. */
	public String deleteReplyId;
	/**
	 * Post whose changes applyDynamicResult writes back. It is cleared after each apply.
	 */
	public DynamicModel selectDyModel2;
	public String topic;

	private View view;
	private Button btnPhone;
	Button btnCityFlag;
	MainActivity mainActivity;

	// 返回后恢复按钮状态
	private int[] backVisibles = { -1, -1 };

	boolean updateCommunity = false;// 重新加载
	boolean updateReply = false;
	/**
	 * Holds the three lists, their adapters and list views, and the paging state (page numbers,
	 * no-more flags, refresh flags) that handleResponse and onPageSelected read and write.
	 */
	public ListViewPagerAdapter pagerAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_community_main, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host activity must be a MainActivity, or this cast throws.
		mainActivity = (MainActivity) getActivity();
		communityLayout = (CommunityLayout) view
				.findViewById(R.id.community_layout);

		final View topBar = view.findViewById(R.id.community_top_bar);
		// Top bar height converted from 44 dp to pixels, handed to the scroll listener together
		// with the bar view.
		final int topBarHeight = DensityUtil.dpToPx(44F);
		communityLayout.setOnScrollListener(new ScrollSyncListener(this, topBar,
				topBarHeight));
		communityLayout.setTopBarBtnClick(new PublishClickCallback(this));
		communityLayout.getViewPager().setOnPageChangeListener(this);// 对切换的处理

		// Created here rather than in the delayed task because applyTheme at the end of this
		// method dereferences its adapters at once.
		pagerAdapter = new ListViewPagerAdapter(mainActivity, communityLayout);

		Handler handler = new Handler();
		// Handler bound to the looper of the current thread, the UI thread here. The pager gets its
		// adapter 100 ms later.
		handler.postDelayed(new CommunityPagerInitTask(this), 100);

		btnPhone = (Button) view.findViewById(R.id.btnTopPhone);
		btnCityFlag = (Button) view.findViewById(R.id.btnCityFlag);
		PreferenceHelper ph = new PreferenceHelper(mainActivity);
		// Defaults to 0 (local) when the preference was never written. Any non-zero stored value
		// selects the nationwide label.
		citySelectedType = ph.getInt("Main_Community_CitySelected", 0);
		if (citySelectedType == 0) {
			btnCityFlag.setText("本市\n动态");
		} else {
			btnCityFlag.setText("全国\n动态");
		}
		btnPhone.setOnClickListener(new PublishFloatClickListener(this));

		btnCityFlag.setOnClickListener(new CitySwitchClickListener(this));
		// Runs after both buttons are found, since applyTheme sets their backgrounds.
		applyTheme();
	}

	// 根据列表滚动距离切换顶部两个按钮的显示
	public final void onLayoutScrolled(int offset, int barHeight) {
		// btnPhone is still null before onActivityCreated assigns it, so scroll callbacks arriving
		// earlier change nothing.
		if (this.btnPhone != null) {
			// The two checks need disjoint offset ranges, so at most one of them switches the
			// buttons per call.
			if ((this.btnPhone.getVisibility() == View.GONE)
					&& (offset > -0.1F * barHeight)) {
				// Scrolled back near the top. For example, with barHeight 132 any offset above
				// -13.2 shows the publish button and hides the city button.
				this.btnPhone.setVisibility(View.VISIBLE);
				this.btnCityFlag.setVisibility(View.GONE);
			}
			// Scrolled at least 90% of the bar away, which is an offset of -118.8 or less for
			// barHeight 132. Offsets in between switch nothing, so the buttons do not flip back
			// and forth.
			if ((this.btnPhone.getVisibility() == View.VISIBLE)
					&& (-offset >= 0.9F * barHeight)) {
				this.btnPhone.setVisibility(View.GONE);
				if ((this.communityLayout.tabIndex == 1)
						|| (this.communityLayout.tabIndex == 2)) {
					this.btnCityFlag.setVisibility(View.VISIBLE);
				} else {
					this.btnCityFlag.setVisibility(View.GONE);
				}
			}
			// Recorded on every call so that setTopBarHidden(false) can restore the scroll-driven
			// state.
			this.backVisibles[0] = this.btnPhone.getVisibility();
			this.backVisibles[1] = this.btnCityFlag.getVisibility();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Skin types 1 and 2 swap the drawables and the refresh animations. Any other value keeps the
	 * current backgrounds but still recolors the tabs and redraws all three lists.
	 */
	public final void applyTheme() {
		// view is null before onCreateView, and then nothing is applied.
		if (view != null) {
			switch (AppState.skinType) {
			case 1:
				btnPhone.setBackgroundResource(R.drawable.community_photo_skin1);
				view.findViewById(R.id.btn_bar_right).setBackgroundResource(
						R.drawable.community_bar_skin1);
				btnCityFlag.setBackgroundResource(R.drawable.community_city_skin1);
				break;
			case 2:
				btnPhone.setBackgroundResource(R.drawable.community_photo_skin2);
				view.findViewById(R.id.btn_bar_right).setBackgroundResource(
						R.drawable.community_bar_skin2);
				btnCityFlag.setBackgroundResource(R.drawable.community_city_skin2);
				break;
			default:
				break;
			}

			if (communityLayout != null) {
				communityLayout.updateTabColors();
			}

			switch (AppState.skinType) {
			case 1:
				if (pagerAdapter.communityListView != null)
					pagerAdapter.communityListView
							.setRefreshAnim(R.anim.skin1_anim);
				if (pagerAdapter.dynamicListView != null)
					pagerAdapter.dynamicListView
							.setRefreshAnim(R.anim.skin1_anim);
				if (pagerAdapter.replyListView != null)
					pagerAdapter.replyListView
							.setRefreshAnim(R.anim.skin1_anim);
				break;
			case 2:
				if (pagerAdapter.communityListView != null)
					pagerAdapter.communityListView
							.setRefreshAnim(R.anim.skin2_anim);
				if (pagerAdapter.dynamicListView != null)
					pagerAdapter.dynamicListView
							.setRefreshAnim(R.anim.skin2_anim);
				if (pagerAdapter.replyListView != null)
					pagerAdapter.replyListView
							.setRefreshAnim(R.anim.skin2_anim);
				break;

			default:
				break;
			}

			// pagerAdapter and its three adapters must already exist; the view check above does
			// not cover them.
			pagerAdapter.themeAdapter.notifyDataSetChanged();
			pagerAdapter.dynamicAdapter.notifyDataSetChanged();
			pagerAdapter.replyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * State "1" in the parsed response means success. On failure, codes 50-55 only skip the list
	 * update, while 60 and 61 show the server's error message in a toast.
	 */
	public final void handleResponse(String result,int requestType) {
		switch (requestType) {
		// 话题列表
		case 50:
		case 51: {
			BaseBean resp = CommonUtils.parseBaseBean(result);
			String state = resp.getState();
			if (CommonUtils.isSameText(state, "1")) {
				// Page 1 (code 50) replaces the themes; later pages are appended.
				CommunityThemeListHelper page = JSONObject.parseObject(resp.getData(), CommunityThemeListHelper.class);
				if (requestType == 50) {
					pagerAdapter.themes.clear();
				}
				if (page != null && page.getRows() != null) {
					pagerAdapter.themes.addAll(page.getRows());
				}
			}
			CommonUtils.checkResponse(mainActivity, result);

			// Exceptions while notifying are swallowed so that onLoadFinished below still runs.
			try {
				if (pagerAdapter.themeAdapter != null)
					pagerAdapter.themeAdapter.notifyDataSetChanged();
				pagerAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
			}
			pagerAdapter.onLoadFinished(requestType, false);
			break;
		}
		// 动态列表
		case 52:
		case 53: {
			BaseBean resp = CommonUtils.parseBaseBean(result);
			String state = resp.getState();
			if (CommonUtils.isSameText(state, "1")) {
				// Code 52 is page 1: it keeps the page's timestamp for the later pages (53).
				if (requestType == 52) {
					// Reset so that addPage checks page 1 against pageCount; the increment below
					// then leaves 2 for the next page.
					pagerAdapter.dynamicPage = 1;
					pagerAdapter.lastTimestamp = JSONObject.parseObject(resp.getData()).getString("timestamp");
				}
				// With pageCount 3, pages 1, 2 and 3 yield false, false and true. The list view
				// gets the same flag just below.
				pagerAdapter.noMoreDynamics = addPage(resp.getData(), pagerAdapter.dynamics,
						requestType == 52, pagerAdapter.dynamicPage);
				// Advanced after each successful page, including the last one.
				pagerAdapter.dynamicPage++;
				if (pagerAdapter.dynamicListView != null)
					pagerAdapter.dynamicListView.setNoMoreDataFlag(pagerAdapter.noMoreDynamics);
			}
			CommonUtils.checkResponse(mainActivity, result);
			try {
				if (pagerAdapter.dynamicAdapter != null)
					pagerAdapter.dynamicAdapter.notifyDataSetChanged();
				pagerAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
			}
			pagerAdapter.onLoadFinished(requestType, false);
			break;
		}
		// 回复列表
		case 54:
		case 55: {
			BaseBean resp = CommonUtils.parseBaseBean(result);
			String state = resp.getState();
			if (CommonUtils.isSameText(state, "1")) {
				if (requestType == 54) {
					// Reply pages are counted the same way as posts, but no timestamp is kept.
					pagerAdapter.replyPage = 1;
				}
				pagerAdapter.noMoreReplies = addPage(resp.getData(), pagerAdapter.replies,
						requestType == 54, pagerAdapter.replyPage);
				pagerAdapter.replyPage++;
				if (pagerAdapter.replyListView != null)
					pagerAdapter.replyListView.setNoMoreDataFlag(pagerAdapter.noMoreReplies);
			}
			CommonUtils.checkResponse(mainActivity, result);

			try {
				if (pagerAdapter.replyAdapter != null)
					pagerAdapter.replyAdapter.notifyDataSetChanged();
				pagerAdapter.notifyDataSetChanged();
			} catch (Exception ex) {
			}
			pagerAdapter.onLoadFinished(requestType, false);
			break;
		}

		// 发表评论
		case 60: {
			BaseBean baseBean = CommonUtils.parseBaseBean(result);

			if (!CommonUtils.isSameText(baseBean.getState(), "1")) {
				DensityUtil.showToast(mainActivity, baseBean.getErrmsg(), R.drawable.dialog_icon_failed);
				break;
			}
			DynamicReplyListModel model = JSONObject.parseObject(
					baseBean.getData(), DynamicReplyListModel.class);
			// The parsed reply is dropped when no post was selected.
			if (selectDyModel == null) {
				break;
			}

			// The selected post's reply list must be non-null here.
			selectDyModel.getReplyList().add(model);
			// More than 5 replies sets the display-all flag; for example, the sixth reply turns it
			// on.
			if (selectDyModel.getReplyList().size() > 5) {
				selectDyModel.setDisplayAllReplyFlag(true);
			} else {
				selectDyModel.setDisplayAllReplyFlag(false);
			}
			// Cleared so that a later code-60 response without a new selection changes nothing.
			selectDyModel = null;
			if (communityLayout.tabIndex == 1) {
				pagerAdapter.dynamicAdapter.notifyDataSetChanged();
			} else if (communityLayout.tabIndex == 2) {
				pagerAdapter.replyAdapter.notifyDataSetChanged();
			}
			mainActivity.faceView.hideKeyboard();
			break;
		}

		// 删除评论或动态
		case 61: {
			BaseBean baseBean = CommonUtils.parseBaseBean(result);

			if (!CommonUtils.isSameText(baseBean.getState(), "1")) {
				DensityUtil.showToast(mainActivity, baseBean.getErrmsg(), R.drawable.dialog_icon_failed);
				break;
			}
			if (selectDyModel == null) {
				break;
			}
			// With a selected reply, only that reply leaves the post. Without one, the post itself
			// is removed from the list of the current tab (1 for posts, 2 for replies).
			// selectDyModel is not cleared here.
			if (selectReplyModel != null) {
				selectDyModel.getReplyList().remove(selectReplyModel);
			} else {
				if (communityLayout.tabIndex == 1) {
					pagerAdapter.dynamics.remove(selectDyModel);
				} else if (communityLayout.tabIndex == 2) {
					pagerAdapter.replies.remove(selectDyModel);
				}
			}
			if (communityLayout.tabIndex == 1) {
				pagerAdapter.dynamicAdapter.notifyDataSetChanged();
			} else if (communityLayout.tabIndex == 2) {
				pagerAdapter.replyAdapter.notifyDataSetChanged();
			}
			pagerAdapter.dynamicAdapter.notifyDataSetChanged();
			DensityUtil.showToast(mainActivity, "已删除", R.drawable.dialog_icon_succeed);
			break;
		}
		default:
			break;
		}

		// Runs for every code, including failures and unknown codes. It re-enables the city button
		// for 52 and 54 and passes the code to showLoading.
		requestPage(requestType, false);
	}

	/**
	 * Puts one page of posts ({rows, pageCount}) into list; the first page replaces what the list
	 * held. Returns whether pageNum was the last page.
	 */
	private static boolean addPage(String data, List<DynamicModel> list, boolean firstPage, int pageNum) {
		// data must parse to a JSON object. A missing rows entry adds nothing, and fastjson's
		// getIntValue reads a missing pageCount as 0, so any page then counts as the last.
		JSONObject page = JSONObject.parseObject(data);
		if (firstPage) {
			list.clear();
		}
		List<DynamicModel> rows = JSONObject.parseArray(page.getString("rows"), DynamicModel.class);
		if (rows != null) {
			list.addAll(rows);
		}
		return pageNum >= page.getIntValue("pageCount");
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * 这里面处理的是：滑动标签tab是刷新，然后显示是列表控件
	 **/
	@Override
	public void onPageSelected(int position) {
		// The checks below read communityLayout.tabIndex after selectTab(position).
		this.communityLayout.selectTab(position);

		// The city button shows only on tabs 1 and 2, and only while the publish button is hidden,
		// the same rule onLayoutScrolled applies.
		if (((this.communityLayout.tabIndex == 1)
				|| (this.communityLayout.tabIndex == 2))
				&& (this.btnPhone.getVisibility() == View.GONE)) {
			this.btnCityFlag.setVisibility(View.VISIBLE);
		} else {
			this.btnCityFlag.setVisibility(View.GONE);
		}

		// Only the city slot is recorded, because the publish button's visibility is not touched
		// here.
		this.backVisibles[1] = this.btnCityFlag.getVisibility();

		// No loads while the fragment is hidden. A page with an empty list that has not loaded yet
		// restarts at page 1. Otherwise a reload happens only when its refresh flag is set.
		if (!isHidden()) {
			switch (position) {
			case 0: {

				if (!this.pagerAdapter.themeAdapter.showEmptyHint
						&& (this.pagerAdapter.themes.size() <= 0)) {
					this.pagerAdapter.themePage = 1;

					// position + 1 is 1 in this case, so the theme list starts from its first
					// page.
					mainActivity.requestThemeList(position + 1, true);
				}// 这里需要重新加载
				break;
			}
			case 1: {

				if (!this.pagerAdapter.dynamicAdapter.showEmptyHint
						&& (this.pagerAdapter.dynamics.size() <= 0)) {
					this.pagerAdapter.dynamicPage = 1;

					// 52 is the first-page post code that handleResponse uses to reset the post
					// list and dynamicPage.
					this.mainActivity
							.requestTrendsCommentary(
									1, "",
									52,
									false, true);

				} else if (this.pagerAdapter.refreshDynamics) {
					this.mainActivity
							.requestTrendsCommentary(
									1, "",
									52,
									true, false);

				}
				break;
			}
			case 2:

				if (!this.pagerAdapter.replyAdapter.showEmptyHint
						&& (this.pagerAdapter.replies.size() <= 0)) {
					this.pagerAdapter.replyPage = 1;
					// Same as tab 1 but with "Reply" and code 54, the first-page reply code.
					this.mainActivity.requestTrendsCommentary(
							1, "Reply",
							54,
							false, true);
				} else if (this.pagerAdapter.refreshReplies) {
					this.mainActivity.requestTrendsCommentary(
							1, "Reply",
							54,
							true, false);
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * A null list on the model is replaced by the given list object. An existing list is cleared
	 * and refilled in place, so anything holding that list sees the new contents. A null input
	 * leaves the existing list empty, because addAll's exception is swallowed.
	 */
	private static void setPraiseAndReplies(DynamicModel model,
			List<DynamicPraiseListModel> praiseList,
			List<DynamicReplyListModel> repliesList) {
		if (model == null)
			return;

		if (model.getPraise() == null) {
			model.setPraise(praiseList);
		} else {
			model.getPraise().clear();
			try {
				model.getPraise().addAll(praiseList);
			} catch (Exception ex) {
			}
		}

		if (model.getReplyList() == null) {
			model.setReplyList(repliesList);
		} else {
			model.getReplyList().clear();
			try {
				model.getReplyList().addAll(repliesList);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * With delDyFlag on tab 1 or 2, the post is removed from that tab's list and the method
	 * returns. Otherwise the praise and reply lists from the bundle are written into
	 * selectDyModel2; on tab 0 this happens even when delDyFlag is set.
	 */
	public final void applyDynamicResult(Bundle data) {
		if (communityLayout.tabIndex == 1) {
			if (data.getBoolean("delDyFlag")) {

				pagerAdapter.dynamics.remove(selectDyModel2);
				pagerAdapter.dynamicAdapter.notifyDataSetChanged();
				pagerAdapter.notifyDataSetChanged();

				selectDyModel2 = null;
				return;
			}
		} else if (communityLayout.tabIndex == 2) {
			if (data.getBoolean("delDyFlag")) {

				pagerAdapter.replies.remove(selectDyModel2);
				pagerAdapter.replyAdapter.notifyDataSetChanged();
				pagerAdapter.notifyDataSetChanged();

				selectDyModel2 = null;
				return;
			}
		}

		@SuppressWarnings("unchecked")
		List<DynamicPraiseListModel> praiseList = (ArrayList<DynamicPraiseListModel>) data
				.getSerializable("praiseList");
		@SuppressWarnings("unchecked")
		List<DynamicReplyListModel> repliesList = (ArrayList<DynamicReplyListModel>) data
				.getSerializable("replyList");
		setPraiseAndReplies(selectDyModel2, praiseList, repliesList);

		if (communityLayout.tabIndex == 1) {
			pagerAdapter.dynamicAdapter.notifyDataSetChanged();
			pagerAdapter.notifyDataSetChanged();
		} else if (communityLayout.tabIndex == 2) {
			pagerAdapter.replyAdapter.notifyDataSetChanged();
			pagerAdapter.notifyDataSetChanged();
		}

		// Cleared on each path, so the next result needs a fresh selection.
		selectDyModel2 = null;
	}

	/**
	 * For each detail entry, posts with the same ID get their praise and comment lists replaced.
	 * In the reply-tab list the search stops at the first match; in the post list every match is
	 * updated. Only the list of the current tab is redrawn.
	 */
	public final void updateFromPlantDetail(Bundle data) {
		@SuppressWarnings("unchecked")
		ArrayList<PlantDetailHelper> plantDetailList = (ArrayList<PlantDetailHelper>) data
				.getSerializable("updateByPlantDetail");
		for (int i = 0; i < plantDetailList.size(); i++) {
			PlantDetailHelper plantDetail = plantDetailList.get(i);
			for (int j = 0; j < pagerAdapter.replies.size(); j++) {
				DynamicModel dyModel = pagerAdapter.replies.get(j);
				if (TextUtils.equals(plantDetail.getID(), dyModel.getID())) {
					setPraiseAndReplies(dyModel, plantDetail.getPraiseList(),
							plantDetail.getCommentList());
					break;
				}
			}
			for (int j = 0; j < pagerAdapter.dynamics.size(); j++) {
				DynamicModel dyModel = pagerAdapter.dynamics.get(j);
				if (TextUtils.equals(plantDetail.getID(), dyModel.getID())) {
					setPraiseAndReplies(dyModel, plantDetail.getPraiseList(),
							plantDetail.getCommentList());
				}
			}
		}

		if (communityLayout.tabIndex == 1) {
			pagerAdapter.dynamicAdapter.notifyDataSetChanged();
			pagerAdapter.notifyDataSetChanged();
		} else if (communityLayout.tabIndex == 2) {
			pagerAdapter.replyAdapter.notifyDataSetChanged();
			pagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * keepPage is passed through to showLoading unchanged.
	 */
	public final void requestPage(int requestType, boolean keepPage) {
		if (requestType == 52
				|| requestType == 54) {
			btnCityFlag.setEnabled(true);
		}
		pagerAdapter.showLoading(requestType, keepPage);
	}

	/**
	 * true stores the current visibilities and hides both buttons. false restores them only when
	 * both were recorded (not -1) and neither button is visible now, so a button shown in the
	 * meantime is not overridden.
	 */
	public final void setTopBarHidden(boolean flag) {
			if (!flag) {
				if ((backVisibles[0] != -1) && (backVisibles[1] != -1)
						&& (btnPhone.getVisibility() != View.VISIBLE)
						&& (btnCityFlag.getVisibility() != View.VISIBLE)) {
					btnPhone.setVisibility(backVisibles[0]);
					btnCityFlag.setVisibility(backVisibles[1]);
				}
			} else {
				backVisibles[0] = btnPhone.getVisibility();
				backVisibles[1] = btnCityFlag.getVisibility();
				btnPhone.setVisibility(View.GONE);
				btnCityFlag.setVisibility(View.GONE);
			}
	}
}
