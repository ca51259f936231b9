/*
 * Shows the user's favorited stations and terminals in one pull-to-refresh list with two tabs, and
 * swaps the list's adapter between a station adapter and a terminal adapter. Each tab fetches its
 * data the first time it is shown, guarded by the adapter's enabledFlag, and sends the last known
 * location after converting it with gcjToBd09. Every response arrives in callJsonBack under a
 * mark: 4 is the station list, 5 the terminal list, 11 and 12 removals, and 333 the move-car
 * message. stationMode records the active tab and decides what removeCollection, onRefresh and the
 * request hooks act on. onResume and onActivityResult bring the cached lists in line with changes
 * that detail screens pass back through preferences or result intents.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.CollectionStationAdapter;
import com.zenvonex.teld.app.adapter.CollectionTerminalAdapter;
import com.zenvonex.teld.app.bean.StationInfo;
import com.zenvonex.teld.app.bean.TerminalInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.utils.LocationHelper;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;
import com.zenvonex.teld.libs.util.PreferenceHelper;
import com.zenvonex.teld.libs.widget.TeldLockerXListView;
import com.zenvonex.teld.libs.widget.listview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏页面
 */
public class CollectionActivity extends ActionBarActivity implements
		OnClickListener, XListViewListener {

	/**
	 * One list view serves both tabs; its adapter is replaced on each tab switch, while each
	 * adapter keeps its own rows.
	 */
	public TeldLockerXListView listView;

	public Button stationTab;
	public Button terminalTab;

	private String chatTagId;
	private String chatNickName;

	/**
	 * 电站选项卡标识
	 */
	public boolean stationMode = true;

	/**
	 * Both adapters live as long as the activity, so a tab's rows survive switching away and back.
	 */
	CollectionStationAdapter stationAdapter;
	CollectionTerminalAdapter terminalAdapter;

	/**
	 * Position of the row whose removal is pending; callJsonBack marks 11 and 12 remove this
	 * position on success and then reset it to -1.
	 */
	int removeIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collection_activity);

		listView = (TeldLockerXListView) findViewById(R.id.collectList);
		stationTab = (Button) findViewById(R.id.collectStationTab);
		terminalTab = (Button) findViewById(R.id.collectTerminalTab);

		findViewById(R.id.btn_bar_left).setOnClickListener(this);
		stationTab.setOnClickListener(this);
		terminalTab.setOnClickListener(this);

		// Styling failures are swallowed here so that onCreate still goes on to wire up the list.
		try {
			listView.setSelector(R.color.nullcolor);
			listView.setCacheColorHint(getResources().getColor(
					R.color.nullcolor));
			getResources().getColor(R.color.nullcolor);
		} catch (Exception ex) {
			// ignored
		}

		listView.setAnimResId(R.id.collectStationSlide);
		// Load-more is off because each request returns the whole favorites list; only
		// pull-to-refresh reloads it.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);

		// Skin 1 and 2 get their own refresh animation; any other skinType keeps the list's
		// default.
		switch (AppState.skinType) {
		case 1: {
			listView.setRefreshAnim(R.anim.skin1_anim);
		}
			break;
		case 2: {
			listView.setRefreshAnim(R.anim.skin2_anim);
		}
			break;
		default: {

		}
			break;
		}

		listView.setOnTeldItemClicked(new CollectionItemClickListener(this));
		// The selected tab is disabled, and a disabled button doesn't fire onClick, so tapping the
		// active tab does nothing.
		stationTab.setEnabled(false);
		terminalTab.setEnabled(true);

		stationAdapter = new CollectionStationAdapter(this);
		terminalAdapter = new CollectionTerminalAdapter(this);

		listView.setAdapter(stationAdapter);
		setAnimMagin(DensityUtil.dipToPx(50), 0, 0, 0);

		// showEmptyView stays false until the first response so the empty view doesn't flash
		// before data arrives; enabledFlag true means the tab has not been loaded yet.
		stationAdapter.showEmptyView = false;
		terminalAdapter.showEmptyView = false;
		stationAdapter.enabledFlag = true;
		terminalAdapter.enabledFlag = true;

		// An empty list gets only the loading animation; a list that already has rows also shows
		// the progress indicator.
		if (stationMode) {
			if (stationAdapter.stations.size() <= 0) {
				setAnimProsgressFlag(false);
				setAnimLoadingFlag(true);
			} else {
				setAnimProsgressFlag(true);
				setAnimLoadingFlag(true);
			}

			loadStations();
			// Cleared right after the request so that switching back to this tab doesn't fetch
			// again; later reloads come only from pull-to-refresh.
			stationAdapter.enabledFlag = false;
		} else {
			if (terminalAdapter.terminals.size() <= 0) {
				setAnimProsgressFlag(false);
				setAnimLoadingFlag(true);
			} else {
				setAnimProsgressFlag(true);
				setAnimLoadingFlag(true);
			}

			loadTerminals();
			terminalAdapter.enabledFlag = false;
		}

		skinConfig();
	}

	/**
	 * Sends a DELETE for the given id, with stationMode choosing the module, the parameter name
	 * (staID or PillCode) and the mark (11 or 12); the row itself is removed only when
	 * callJsonBack sees state "1". Parameters go in through setWebList and connWebService gets
	 * null, unlike the GET loaders.
	 */
	public final void removeCollection(final String id) {
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(true);

		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://baseapi.example/api/");
		helper.setNeedSIDFlag(1);
		helper.setMethod(WebHelper.WebMethod.DELETE);
		List<WebParam> list = new ArrayList<WebParam>();

		if (stationMode) {
			helper.setModule("DeleteUserStation/UserStaV2");
			list.add(new WebParam("staID", id));
			helper.setWebList(list);
			connWebService(helper, null, 11);
		} else {
			helper.setModule("DeleteUserPile/UserPillV2");
			list.add(new WebParam("PillCode", id));
			helper.setWebList(list);
			connWebService(helper, null, 12);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collectStationTab: {
			listView.setAnimResId(R.id.collectStationSlide);

			stationTab.setEnabled(false);
			terminalTab.setEnabled(true);

			// The active tab's text is white and the inactive tab takes the skin colour; for other
			// skin types the inactive colour is left as it was.
			stationTab.setTextColor(getResources().getColor(R.color.white));
			switch (AppState.skinType) {
			case 1: {
				terminalTab.setTextColor(getResources().getColor(
						R.color.skin1));
			}
				break;
			case 2: {
				terminalTab.setTextColor(getResources().getColor(
						R.color.skin2));
			}
				break;
			default: {

			}
				break;
			}

			// stationMode is set before the adapter swap, so refresh and the error and success
			// hooks target this tab from now on.
			stationMode = true;
			listView.setAdapter(stationAdapter);
			stationAdapter.notifyDataSetChanged();

			// Lazy first load: only a tab whose enabledFlag is still true is fetched on selection.
			if (stationAdapter.enabledFlag) {
				loadStations();
				stationAdapter.enabledFlag = false;
			}
		}
			break;
		case R.id.collectTerminalTab: {
			listView.setAnimResId(R.id.collectTerminalSlide);

			stationTab.setEnabled(true);
			terminalTab.setEnabled(false);

			switch (AppState.skinType) {
			case 1: {
				stationTab.setTextColor(getResources().getColor(
						R.color.skin1));
			}
				break;
			case 2: {
				stationTab.setTextColor(getResources().getColor(
						R.color.skin2));
			}
				break;
			default: {

			}
				break;
			}

			terminalTab.setTextColor(getResources().getColor(R.color.white));

			stationMode = false;
			listView.setAdapter(terminalAdapter);
			terminalAdapter.notifyDataSetChanged();

			if (terminalAdapter.enabledFlag) {
				loadTerminals();
				terminalAdapter.enabledFlag = false;
			}
		}
			break;
		case R.id.btn_bar_left:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	private void loadStations() {
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://baseapi.example/api/");
		helper.setModule("GetUserSta/UserStaV2");
		helper.setMethod(WebHelper.WebMethod.GET);
		helper.setNeedSIDFlag(1);

		// Coordinates from the last known location are converted with gcjToBd09 before being sent
		// as Lat/Lng; the reply comes back as mark 4.
		AMapLocation location = LocationHelper.getLastLocation(this);
		LatLng lng = LocationHelper.gcjToBd09(location.getLatitude(),
				location.getLongitude());

		List<WebParam> list = new ArrayList<WebParam>();
		list.add(new WebParam("Lat", String.valueOf(lng.latitude)));
		list.add(new WebParam("Lng", String.valueOf(lng.longitude)));

		connWebService(helper, list, 4);
	}

	private void loadTerminals() {
		// Without a logged-in user, LoginActivity is opened and no request is sent, so the
		// terminal list keeps whatever rows it had.
		if (AppState.currentUser == null) {
			startNextActivity(null, LoginActivity.class);
			return;
		}

		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://baseapi.example/api/");
		helper.setModule("GetUserPile/UserPillV2");
		helper.setMethod(WebHelper.WebMethod.GET);
		helper.setNeedSIDFlag(1);

		List<WebParam> list = new ArrayList<WebParam>();

		AMapLocation location = LocationHelper.getLastLocation(this);
		LatLng lng = LocationHelper.gcjToBd09(location.getLatitude(),
				location.getLongitude());
		// The terminal query names its coordinates staLat/staLng, not Lat/Lng as the station query
		// does; the reply is mark 5.
		list.add(new WebParam("staLat", String.valueOf(lng.latitude)));
		list.add(new WebParam("staLng", String.valueOf(lng.longitude)));

		connWebService(helper, list, 5);
	}

	@Override
	public void callJsonBack(String json, int mark) {
		// Every response first restores the loading-animation flag and hides the progress
		// indicator, before dispatching on mark.
		setAnimLoadingFlag(true);
		setAnimProsgressFlag(false);

		switch (mark) {
		case 4: {
			// The list is cleared before parsing, so a failed or rejected response leaves an empty
			// list rather than stale rows.
			stationAdapter.stations.clear();
			BaseBean bean = CommonUtils.parseBaseBean(json);

			if (CommonUtils.isSameText(bean.getState(), "1")) {
				// A null data field counts as an empty favorites list.
				if (bean.getData() == null) {
					List<StationInfo> infos = new ArrayList<StationInfo>();
					stationAdapter.stations.addAll(infos);
				} else {
					// If parsing throws, the exception is swallowed and the list stays empty; each
					// parsed station runs updateTagListInfo before it is added.
					try {
						List<StationInfo> stations = JSON.parseArray(bean
								.getData().toString(), StationInfo.class);
						if (stations != null && stations.size() > 0) {
							for (int i = 0; i < stations.size(); i++) {
								stations.get(i).updateTagListInfo(this);
							}
							stationAdapter.stations.addAll(stations);
						}
					} catch (Exception ex) {

					}
				}
			} else {
				CommonUtils.checkResponse(this, json);
			}

			stationAdapter.notifyDataSetChanged();
		}
			break;
		case 5: {
			terminalAdapter.terminals.clear();
			BaseBean bean = CommonUtils.parseBaseBean(json);

			if (CommonUtils.isSameText(bean.getState(), "1")) {
				if (bean.getData() != null) {
					List<TerminalInfo> terminals = JSON.parseArray(bean.getData()
							.toString(), TerminalInfo.class);
					if (terminals != null && terminals.size() > 0) {
						terminalAdapter.terminals.addAll(terminals);
					}
				}
			} else {
				CommonUtils.checkResponse(this, json);
			}

			terminalAdapter.notifyDataSetChanged();
		}
			break;
		case 11: {
			BaseBean bean = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(bean.getState(), "1")) {
				// removeIndex is an int, so List.remove(int) runs and removes by position rather
				// than by object.
				stationAdapter.stations.remove(this.removeIndex);
				this.removeIndex = -1;
				DensityUtil.showToast(this, "取消收藏成功", 0);
			} else {
				CommonUtils.checkResponse(this, json);
			}

			stationAdapter.notifyDataSetChanged();
		}
			break;
		case 12: {
			BaseBean bean = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(bean.getState(), "1")) {
				terminalAdapter.terminals.remove(this.removeIndex);
				this.removeIndex = -1;
				DensityUtil.showToast(this, "取消收藏成功", 0);
			} else {
				CommonUtils.checkResponse(this, json);
			}

			terminalAdapter.notifyDataSetChanged();
		}
			break;
		// Reply to sendMoveCarMessage: the tag id and nickname saved by showMoveCarDialog, plus
		// the returned data as the row id, go to ChatMsgDetailActivity; null data shows a
		// server-error toast instead.
		case 333: {
			BaseBean bean = CommonUtils.parseBaseBean(json);

			if (CommonUtils.isSameText(bean.getState(), "1")) {
				Bundle bundle = new Bundle();
				bundle.putString("chatMsgTagId", chatTagId);
				bundle.putString("chatMsgTagNickName", chatNickName);
				bundle.putString("chatMsgRowId", bean.getData());
				bundle.putString("type", "moveCar");

				if (bean.getData() != null) {
					startNextActivity(bundle, ChatMsgDetailActivity.class);
				} else {
					DensityUtil.showToast(this, "服务器错误，请稍后再试", 0);
				}
			} else {
				DensityUtil.showToast(this, bean.getErrmsg(), 0);
			}
		}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void configActionBar() {
		// The animation area is placed 69 dp from the left here, while onCreate uses 50 dp.
		setAnimMagin(DensityUtil.dipToPx(69), 0, 0, 0);
		setAnimProsgressFlag(false);
		setAnimLoadingFlag(true);
		setAnimLoadingFailureFlag(true);
	}

	@Override
	public void skinConfig() {
		// Applies the skin's tab backgrounds, then colours the tabs for the station tab being
		// selected: white station text and skin-coloured terminal text.
		findViewById(R.id.layout_bar).setBackgroundResource(
				R.color.bgcolor_topfoot);

		switch (AppState.skinType) {
		case 1: {
			stationTab.setBackgroundResource(R.drawable.collect_tab_left_skin1);
			terminalTab.setBackgroundResource(R.drawable.collect_tab_right_skin1);
		}
			break;
		case 2: {
			stationTab.setBackgroundResource(R.drawable.collect_tab_left_skin2);
			terminalTab.setBackgroundResource(R.drawable.collect_tab_right_skin2);
		}
			break;
		default: {

		}
			break;
		}

		stationTab.setTextColor(getResources().getColor(R.color.white));
		switch (AppState.skinType) {
		case 1: {
			terminalTab.setTextColor(getResources().getColor(
					R.color.skin1));
		}
			break;
		case 2: {
			terminalTab.setTextColor(getResources().getColor(
					R.color.skin2));
		}
			break;
		default: {
		}
			break;
		}
	}

	/**
	 * Applies changes left in preferences by detail screens, then deletes the keys so that each
	 * change is applied only once.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// The station keys are read only when the station list has rows; with an empty list they
		// stay stored until a later resume.
		if (stationAdapter != null && stationAdapter.stations.size() > 0) {
			PreferenceHelper p = new PreferenceHelper(this);
			String plantId = p.getString("PlantStationDetail_Id", "");

			if (!TextUtils.isEmpty(plantId)) {
				// ColFlag false means the station was unfavorited, so its row is dropped; true
				// updates its state and its slow, fast, using and out-of-network counts, with each
				// count defaulting to "0".
				boolean collection = p.getBoolean(
						"PlantStationDetail_ColFlag", false);
				for (int i = 0; i < stationAdapter.stations.size(); i++) {
					if (TextUtils.equals(stationAdapter.stations.get(i).getId(),
							plantId)) {
						if (!collection) {
							stationAdapter.stations.remove(i);
						} else {
							stationAdapter.stations.get(i).setStationState(
									p.getString("PlantStationDetail_State", ""));
							stationAdapter.stations.get(i)
									.setSlowTerminalIdleNum(
											p.getString(
													"PlantStationDetail_Slow",
													"0"));
							stationAdapter.stations.get(i)
									.setFastTerminalIdleNum(
											p.getString(
													"PlantStationDetail_Fast",
													"0"));
							stationAdapter.stations.get(i)
									.setUsingTerminalNum(
											p.getString(
													"PlantStationDetail_Using",
													"0"));
							stationAdapter.stations.get(i)
									.setOutNetworkTerminalNum(
											p.getString(
													"PlantStationDetail_OutNetwork",
													"0"));
						}

						break;
					}
				}

				stationAdapter.notifyDataSetChanged();
				p.remove("PlantStationDetail_Id")
						.remove("PlantStationDetail_ColFlag")
						.remove("PlantStationDetail_State")
						.remove("PlantStationDetail_Using")
						.remove("PlantStationDetail_Slow")
						.remove("PlantStationDetail_Fast")
						.remove("PlantStationDetail_OutNetwork").commit();
			}
		}

		// Terminal changes work the same way, matched by code: a favorited terminal gets "Y" and
		// the new state code and name, while an unfavorited one is marked "N" and removed.
		PreferenceHelper p = new PreferenceHelper(this);
		boolean collection = p.getBoolean("TerminalCode_ColFlag", false);
		String terminalCode = p.getString("TerminalCode_Id", "");
		String code = p.getString("TerminalCode_StateCode", "");
		String state = p.getString("TerminalCode_StateName", "");

		if (!TextUtils.isEmpty(terminalCode) && terminalAdapter != null
				&& terminalAdapter.terminals.size() > 0) {
			for (int i = 0; i < terminalAdapter.terminals.size(); i++) {
				if (terminalAdapter.terminals.get(i).getCode()
						.equals(terminalCode)) {
					if (collection) {
						terminalAdapter.terminals.get(i).setCollected("Y");
						terminalAdapter.terminals.get(i).setStateCodeV3(code);
						terminalAdapter.terminals.get(i).setStateNameV3(state);
					} else {
						terminalAdapter.terminals.get(i).setCollected("N");
						terminalAdapter.terminals.remove(i);
					}
				}
			}

			terminalAdapter.notifyDataSetChanged();
			// The Id is reset to empty so that the terminal block is skipped on the next resume
			// until a new change is stored.
			p.putString("TerminalCode_Id", "")
					.putBoolean("TerminalCode_ColFlag", false)
					.putString("TerminalCode_State", "").commit();
		}
	}

	@Override
	public final void onRefresh() {
		// Hides the full loading animation so that only the pull header shows, then reloads the
		// active tab.
		setAnimLoadingFlag(false);
		if (stationMode) {
			loadStations();
		} else {
			loadTerminals();
		}
	}

	@Override
	public final void onLoadMore() {

	}

	@Override
	public void requestJsonOnError(int mark, WebListAsset asset) {
		// The active adapter may show its empty view from now on; after the base handling,
		// CollectionReloadRunnable is posted to run 20 ms later.
		if (stationMode) {
			stationAdapter.showEmptyView = true;
		} else {
			terminalAdapter.showEmptyView = true;
		}
		super.requestJsonOnError(mark, asset);

		new Handler().postDelayed(new CollectionReloadRunnable(this), 20);
	}

	@Override
	public void requestJsonOnSucceed(String json, int mark) {
		// Same as the error path, but CollectionRefreshRunnable is posted 20 ms after the base
		// handling.
		if (stationMode) {
			stationAdapter.showEmptyView = true;
		} else {
			terminalAdapter.showEmptyView = true;
		}
		super.requestJsonOnSucceed(json, mark);

		new Handler().postDelayed(new CollectionRefreshRunnable(this), 20);
	}

	public final void showMoveCarDialog(final String tagId, final String nickName) {

		ConfirmDialog logOffDialog = new ConfirmDialog(this);
		logOffDialog.setButtonTexts("确定", "取消");
		logOffDialog.setMessage("确定提醒车友移车？");

		// Saved so that the mark 333 response can fill the chat screen's tag id and nickname.
		chatTagId = tagId;
		chatNickName = nickName;

		logOffDialog.setCallback(new CollectionDeleteDialogListener(this,
				logOffDialog, tagId));

		logOffDialog.show();

	}

	/**
	 * 发送移车提醒私信
	 */
	static void sendMoveCarMessage(CollectionActivity activity, String destUserId) {
		// Static, so it takes the activity explicitly; a GET with destUserId whose reply
		// callJsonBack handles as mark 333.
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://smsapi.example/api/");
		helper.setModule("UserPrivateMsg");
		helper.setNeedSIDFlag(1);
		helper.setMethod(WebHelper.WebMethod.GET);
		List<WebParam> list = new ArrayList<WebParam>();
		list.add(new WebParam("destUserId", destUserId));
		activity.connWebService(helper, list, 333);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// resultCode is not checked, and any returned data is acted on: 1001 removes the station
		// with the returned id when isTerminal is false, and 1002 removes the terminal with the
		// returned code when isTerminal is true.
		switch (requestCode) {
		case 1001: {
			if (data != null) {
				boolean isTerminal = data.getBooleanExtra("isTerminal", false);
				if (!isTerminal) {
					String stationId = data.getStringExtra("stationId");
					if (!TextUtils.isEmpty(stationId)) {
						// Only the first matching row is removed before the loop breaks.
						for (int i = 0; i < stationAdapter.stations.size(); i++) {
							if (TextUtils.equals(stationId,
									stationAdapter.stations.get(i).getId())) {
								stationAdapter.stations.remove(i);
								stationAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			}
		}
			break;
		case 1002: {
			if (data != null) {
				boolean isTerminal = data.getBooleanExtra("isTerminal", false);
				if (isTerminal) {
					String terminalCode = data.getStringExtra("terminalCode");
					if (!TextUtils.isEmpty(terminalCode)) {
						for (int i = 0; i < terminalAdapter.terminals.size(); i++) {
							if (TextUtils.equals(terminalCode,
									terminalAdapter.terminals.get(i).getCode())) {
								terminalAdapter.terminals.remove(i);
								terminalAdapter.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			}
		}
			break;
		default:
			break;
		}
	}
}
