/*
 * Lets the user choose discussion themes. It loads up to 1000 themes in one request (code 12) and
 * checks those named in the incoming selectTopicList. On OK it returns the chosen names under the
 * same key. Incoming names that match no loaded theme stay in selectedTopics and are returned with
 * the checked ones.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.adapter.TopicListAdapter;
import com.zenvonex.teld.app.bean.CommunityThemeListHelper;
import com.zenvonex.teld.app.bean.CommunityThemeListInfo;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebListAsset;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends ActionBarActivity implements View.OnClickListener {
	private ListView listView;
	TopicListAdapter adapter;
	/**
	 * Starts as the caller's names, loses each name matched to a loaded theme, and gains every
	 * checked theme on OK.
	 */
	public ArrayList<String> selectedTopics = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_topic_list);
		listView = (ListView) findViewById(R.id.listView);
		findViewById(R.id.btn_home).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		((Button) findViewById(R.id.btn_ok)).setText("确定");
		adapter = new TopicListAdapter(this);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		skinConfig();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			selectedTopics = (ArrayList<String>) bundle.getSerializable("selectTopicList");
		}
		// A missing extras bundle or key yields an empty list, so the later size and add calls
		// work.
		if (selectedTopics == null) {
			selectedTopics = new ArrayList<String>();
		}
		WebHelper webHelper = new WebHelper();
		webHelper.setServiceIp("https://smsapi.chargeapp.example/api/");
		webHelper.setModule("TrendsCommentary/GetThemeList");
		webHelper.setMethod(WebMethod.GET);
		List<WebParam> paramList = new ArrayList<WebParam>();
		paramList.add(new WebParam("pageNum", "1"));
		// Only page 1 is requested, so themes past the first 1000 are never shown.
		paramList.add(new WebParam("itemNumPerPage", "1000"));
		connWebService(new WebListAsset(TopicListActivity.this, paramList, webHelper, 12));
		listView.setOnItemClickListener(new TopicItemClickListener(this));
		skinConfig();
	}

	@Override
	public void configActionBar() {
		setAnimMagin(DensityUtil.dp2px(50.0F), 0, 0, 0);
		setAnimLoadingFailureFlag(true);
		setAnimProsgressFlag(true);
		setAnimLoadingFlag(true);
		((TextView) findViewById(R.id.tv_mid)).setText("选择话题");
		findViewById(R.id.btn_ok).setVisibility(View.VISIBLE);
	}

	@Override
	public void skinConfig() {
		// Skin types other than 1 and 2 leave the OK button's text colour unchanged.
		switch (AppState.skinType) {
		case 1:
			((Button) findViewById(R.id.btn_ok)).setTextColor(getResources().getColorStateList(R.color.color_comm_text_selector_red));
			break;
		case 2:
			((Button) findViewById(R.id.btn_ok)).setTextColor(getResources().getColorStateList(R.color.color_comm_text_selector_blue));
			break;
		}

	}

	@Override
	public void callJsonBack(String jsonStr, int requestCode) {
		BaseBean baseBean;
		switch (requestCode) {
		case 12:
			baseBean = CommonUtils.parseBaseBean(jsonStr);
			if (CommonUtils.isSameText(baseBean.getState(), "1")) {
				CommunityThemeListHelper listHelper = JSONObject.parseObject(baseBean.getData(), CommunityThemeListHelper.class);
				if (listHelper != null) {
					List<CommunityThemeListInfo> ctInfos = listHelper.getRows();
					if (ctInfos != null && ctInfos.size() > 0) {
						// For example, selected [A, X] with themes [A, B]: A is checked and
						// removed, while X matches nothing and stays, leaving [X].
						if (selectedTopics.size() > 0) {
							for (int i = 0; i < selectedTopics.size(); i++) {
								for (int j = 0; j < ctInfos.size(); j++) {
									if (TextUtils.equals(ctInfos.get(j).getThemeName(), selectedTopics.get(i))) {
										ctInfos.get(j).setSelectedFlag(true);
										selectedTopics.remove(i);
										// Removing shifts the next name into index i, so i steps
										// back to examine it.
										i--;
										break;
									}
								}
							}
						}
						// The list is replaced only when the response has at least one theme.
						adapter.themeList.clear();
						adapter.themeList.addAll(ctInfos);
						adapter.notifyDataSetChanged();
					}

				}

			} else {
				CommonUtils.checkResponse(this, jsonStr);
			}

			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home:
			onBackPressed();
			break;
		case R.id.btn_ok:
			// Because matched names were removed on load, unchecking a theme drops it from the
			// result, and each checked theme is added once.
			for (int i = 0; i < adapter.themeList.size(); i++) {
				if (adapter.themeList.get(i).isSelectedFlag()) {
					selectedTopics.add(adapter.themeList.get(i).getThemeName());
				}

			}
			Intent intent = new Intent();
			intent.putExtra("selectTopicList", selectedTopics);
			// The result is set before onBackPressed so the caller receives it.
			setResult(RESULT_OK, intent);
			onBackPressed();
			break;
		default:
			break;
		}
	}

}
