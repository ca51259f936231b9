/*
 * Lets the user edit their real name and save it to the server. onCreate fills the field from the
 * "truename" extra, sets the first clear-button and save-button states, and wires the listeners.
 * The save path in onClick strips whitespace, shows progress and sends a PUT tagged with
 * requestCode. On state "1", callJsonBack copies the saved name into AppState.currentUser and
 * persists it. The trueName field carries the submitted name from the request to its response.
 */
package com.zenvonex.teld.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserModifyTrueNameActivity extends ActionBarActivity implements
		View.OnClickListener {
	// 输入框
	EditText trueNameEdit;
	// 保存
	private ButtonView saveButton;
	// 清空
	private ImageView clearButton;
	
	/**
	 * Tag passed to connWebService so callJsonBack can pick out this save response; because it is
	 * a final int set to a constant, it can be used as a case label there.
	 */
	private final int requestCode=11;
	
	/**
	 * Shared between methods: updateClearButtonVisibility writes the raw field text here, onClick
	 * writes the whitespace-stripped text, and callJsonBack stores whatever it holds when the save
	 * succeeds.
	 */
	String trueName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_truenmae);
		
		CommonUtils.setTitleBar(this, "修改姓名");
		trueNameEdit = (EditText) findViewById(R.id.usertruename_edit_et);
		saveButton = (ButtonView) findViewById(R.id.usertruename_save_btn);
		saveButton.setTextSize(18.0F);
		saveButton.setText("保存");
		// 清空按钮
		clearButton = (ImageView) findViewById(R.id.usertruename_tel_clear);
		clearButton.setOnClickListener(this);

		// Expects the launching intent to carry extras with a "truename" string, which becomes the
		// starting text of the field.
		Bundle bundle = this.getIntent().getExtras();
		String truenameT = bundle.getString("truename");
		trueNameEdit.setText(truenameT);

		// The text watcher is attached only at the end, so these two calls set the starting button
		// states for the prefilled text themselves.
		updateClearButtonVisibility();
		updateSaveButtonState();

		Editable text = trueNameEdit.getText();
		// Puts the cursor after the prefilled name instead of at position 0.
		Selection.setSelection(text, text.length());

		saveButton.setOnButtonClickListener(new UserModifyTrueNameConfirmListener(this));
		trueNameEdit.addTextChangedListener(new UserModifyTrueNameTextWatcher(this));
	}

	/**
	 * Whole-string match: only ASCII letters and CJK ideographs from U+4E00 to U+9FA5 pass, and
	 * the empty string passes because the count may be zero. For example "Li明" matches, while "Li
	 * 明" fails on the space.
	 */
	public static boolean isValidTrueName(String phoneNum) {
		String reg = "[A-Za-z\u4e00-\u9fa5]{0,}$";
		Pattern pat = Pattern.compile(reg);
		Matcher mat = pat.matcher(phoneNum);
		return mat.matches();
	}

	/**
	 * Counts each CJK ideograph in U+4E00..U+9FA5 as 2 and any other UTF-16 char as 1. For example
	 * "张三ab" gives 2+2+1+1 = 6, and an empty string gives 0.
	 */
	public static int getDisplayLength(String username) {
		int valueLength = 0;
		for (int i = 0; i < username.length(); i++) {
			String temp = username.substring(i, i + 1);
			if (temp.matches("[\u4e00-\u9fa5]")) {
				valueLength = valueLength + 2;
			} else {
				valueLength = valueLength + 1;
			}
		}
		return valueLength;
	}

	/**
	 * 根据输入状态更新保存按钮
	 */
	@SuppressWarnings("incomplete-switch")
	final void updateSaveButtonState() {
		// Save is disabled for empty text and enabled otherwise. With skinType 1 the call runs
		// twice, because case 1 has no break, and any other skinType leaves the button unchanged.
		if (TextUtils.isEmpty(trueNameEdit.getText().toString())) {
			switch (AppState.skinType) {
			case 1:
				saveButton.setNoClickButton(true);
			case 2:
				saveButton.setNoClickButton(true);
				break;
			}
		} else {
			switch (AppState.skinType) {
			case 1:
				saveButton.setNoClickButton(false);
			case 2:
				saveButton.setNoClickButton(false);
				break;
			}
		}
	}

	/**
	 * 根据输入状态更新清空按钮
	 */
	final void updateClearButtonVisibility() {
		trueName = trueNameEdit.getText().toString();
		if (!TextUtils.isEmpty(trueName)) {
			clearButton.setVisibility(View.VISIBLE);
		} else {
			clearButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onClick(View btnView) {
		switch (btnView.getId()) {
		case R.id.usertruename_tel_clear:// 清空
			trueNameEdit.setText("");
			break;
		case R.id.usertruename_save_btn:
			if (TextUtils.isEmpty(trueNameEdit.getText().toString())){
				DensityUtil.showToast(this, "请输入姓名",
						R.drawable.dialog_icon_failed);
				return;
			}
			trueName = trueNameEdit.getText().toString();
			// Removes every whitespace char, inner ones included, so "Li Ming" is sent as
			// "LiMing".
			trueName = trueName.replaceAll("\\s", "");
			DensityUtil.showProgress(this);
			setAnimMagin(0, 0, 0, 0);
			setAnimProsgressFlag(true);
			setAnimLoadingFlag(true);
			
			WebHelper webHelper = new WebHelper();
			webHelper.setServiceIp("https://baseapi.service.example/api/");
			webHelper.setModule("PutCustomer/UserV2");
			webHelper.setNeedSIDFlag(1);
			webHelper.setMethod(WebMethod.PUT);
			List<WebParam> params = new ArrayList<WebParam>();
			WebParam realNameParam = new WebParam("RealName", trueName);
			params.add(realNameParam);
			connWebService(webHelper, params, requestCode);

			break;
		}
	}

	@Override
	public void callJsonBack(String json, int reqNum) {
		switch (reqNum) {
		case requestCode:
			BaseBean result = CommonUtils.parseBaseBean(json);
			// State "1" means success: only then is the local user record changed, saved through
			// DbHelper, and the screen closed. Otherwise the server's error message is shown and
			// the screen stays open.
			if (CommonUtils.isSameText(result.getState(), "1")) {
				AppState.currentUser.setRealname(trueName);
				DbHelper.saveOrUpdate(AppState.currentUser);
				DensityUtil.showToast(UserModifyTrueNameActivity.this, "修改成功",
						R.drawable.dialog_icon_succeed);
				onBackPressed();
			} else {
				DensityUtil.showToast(UserModifyTrueNameActivity.this,
						result.getErrmsg(), R.drawable.dialog_icon_failed);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void configActionBar() {
	}

	/**
	 * 皮肤配置
	 */
	@Override
	public void skinConfig() {
	}
}
