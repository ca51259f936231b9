/*
 * Lets a logged-in user pick one of two skins. A qualifying tap marks the row, sends a PUT with
 * the new Skin to the server, then applySkin stores the value on AppState.currentUser, persists it
 * with DbHelper and sets AppState.skinType. Other screens read AppState.skinType in their
 * skinConfig. applySkin dereferences currentUser, and SettingActivity opens this screen only when
 * one is set.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DbHelper;

import java.util.ArrayList;
import java.util.List;

public class SkinChangeActivity extends ActionBarActivity implements
		OnClickListener {
	/**
	 * 1 for the blue row, 2 for the wave row; it is set by onClick before the check, the request
	 * and applySkin use it.
	 */
	private int selectedSkin;
	private RelativeLayout blueSkinLayout;
	private RelativeLayout waveSkinLayout;
	private ImageView blueSkinCheck;
	private ImageView waveSkinCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skin_change);
		blueSkinLayout = (RelativeLayout) findViewById(R.id.blueSkinLayout);
		waveSkinLayout = (RelativeLayout) findViewById(R.id.waveSkinLayout);
		blueSkinCheck = (ImageView) findViewById(R.id.blueSkinCheck);
		waveSkinCheck = (ImageView) findViewById(R.id.waveSkinCheck);
		waveSkinLayout.setOnClickListener(this);
		blueSkinLayout.setOnClickListener(this);
		showSkinCheck(AppState.skinType);
		CommonUtils.setTitleBar(this, "换肤");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back_tv:
			onBackPressed();
			break;

		case R.id.blueSkinLayout:
			// Blue acts whenever the skin is not 1, but wave acts only when the skin is 1. For
			// example, with skin 1 a wave tap switches to 2, while with skin 2 a wave tap does
			// nothing.
			if (AppState.skinType != 1) {
				selectedSkin = 1;
				showSkinCheck(selectedSkin);
				sendSkinUpdate(selectedSkin);
				applySkin();
			}
			break;
		case R.id.waveSkinLayout:
			if (AppState.skinType == 1) {
				selectedSkin = 2;
				showSkinCheck(selectedSkin);
				sendSkinUpdate(selectedSkin);
				applySkin();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 发送换肤请求
	 * 
	 * @param skinType
	 */
	private void sendSkinUpdate(int skinType) {
		WebHelper wh = new WebHelper();
		wh.setServiceIp("https://userapi.evcharge.example/api/");
		wh.setModule("v2/user/updateInfo");
		wh.setNeedSIDFlag(1);
		wh.setMethod(WebMethod.PUT);
		List<WebParam> param = new ArrayList<WebParam>();
		// The skin goes as a string, such as "2", under work id 11.
		param.add(new WebParam("Skin", skinType + ""));
		connWebService(wh, param, 11);
	}

	private void showSkinCheck(int sel) {
		// Any value other than 1 shows the wave check, so a skinType of 0 displays wave as
		// selected.
		if (sel == 1) {
			blueSkinCheck.setVisibility(View.VISIBLE);
			waveSkinCheck.setVisibility(View.INVISIBLE);
		} else {
			blueSkinCheck.setVisibility(View.INVISIBLE);
			waveSkinCheck.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void configActionBar() {

	}

	@Override
	public void skinConfig() {

	}

	/**
	 * 切换皮肤
	 */
	private void applySkin() {
		// Depends on selectedSkin having been set by onClick; the user record is updated and saved
		// before the global skinType changes.
		AppState.currentUser.setSkin(selectedSkin + "");
		DbHelper.saveOrUpdate(AppState.currentUser);
		AppState.skinType = selectedSkin;
	}
}
