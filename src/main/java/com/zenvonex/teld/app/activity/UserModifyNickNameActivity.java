/*
 * Edits the user's nickname, seeded from the "txt_nickname" extra. updateSaveButton and
 * updateClearButton keep the save and clear buttons in step with the text, and updateClearButton
 * also refreshes the nickName field. The static helpers check allowed characters and compute a
 * display width. A reply tagged 11 reaches callJsonBack, which on success stores nickName as the
 * current user's alias, saves it through DbHelper and closes the screen.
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
import com.zenvonex.teld.libs.util.DbHelper;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserModifyNickNameActivity extends ActionBarActivity implements
		View.OnClickListener {
	EditText nickEdit;
	private final int maxLength = 11;
	private ButtonView saveButton;
	private ImageView clearButton;

	/**
	 * Copy of the edit box taken by updateClearButton; callJsonBack writes this value, not the
	 * live box, to the alias.
	 */
	String nickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_modify_layout);

		CommonUtils.setTitleBar(this, "修改昵称");

		saveButton = (ButtonView) this.findViewById(R.id.nextButton);
		saveButton.setTextSize(18);
		saveButton.setText("保存");
		nickEdit = (EditText) findViewById(R.id.nickEdit);
		clearButton = (ImageView) this.findViewById(R.id.nickClearButton);

		Bundle bundle = this.getIntent().getExtras();

		// The text is set before the watcher is attached, so the two update calls that follow are
		// made by hand for the seeded value.
		nickEdit.setText(bundle.getString("txt_nickname", ""));
		updateSaveButton();

		this.clearButton.setOnClickListener(this);
		this.saveButton
				.setOnButtonClickListener(new NickNameSaveListener(this));
		updateClearButton();

		Editable etext = nickEdit.getText();
		// Moves the cursor to the end of the seeded text.
		Selection.setSelection(etext, etext.length());
		nickEdit.addTextChangedListener(new NickNameTextWatcher(this));
	}

	/** 验证昵称是否有效 */
	public static boolean isValidNickName(String nickName) {
		String regEx = "[，。！？＠＃％＆（）＋＝－＼《》A-Za-z0-9,.!?@#%&*()\\-_=+/<>\\\\\\u4e00-\\u9fa5]{0,}$";
		Pattern pattern = Pattern.compile(regEx);
		Matcher matcher = pattern.matcher(nickName);
		return matcher.matches();
	}

	/** 昵称占位长度 */
	public static int getNickNameLength(String nickName) {
		int length = 0;
		// Each CJK ideograph or listed punctuation mark adds 2 and anything else adds 1. So "ab中"
		// gives 1+1+2 = 4, and an empty string gives 0.
		for (int i = 0; i < nickName.length(); i++) {
			String nickName1 = nickName.substring(i, 1 + i);
			if (nickName1
					.matches("[\u4e00-\u9fa5，。？!＠＃％＆（）＋＝－＼《》]"))
				length += 2;
			else {
				length += 1;
			}
		}
		return length;
	}

	/** 根据输入内容更新保存按钮状态 */
	final void updateSaveButton() {
		// Empty text gives setNoClickButton(true) and non-empty text gives false, for skin types 1
		// and 2; other skin types return without touching the button.
		if (TextUtils.isEmpty(nickEdit.getText().toString())) {
			switch (AppState.skinType) {
			case 1:
				this.saveButton.setNoClickButton(true);
				break;
			case 2:
				break;
			default:
				return;
			}
			this.saveButton.setNoClickButton(true);
		} else {
			switch (AppState.skinType) {
			case 1:
				this.saveButton.setNoClickButton(false);
				break;
			case 2:
				break;
			default:
				return;
			}
			this.saveButton.setNoClickButton(false);
		}
	}

	/** 记录昵称并按内容显示或隐藏清除按钮 */
	final void updateClearButton() {
		nickName = nickEdit.getText().toString();
		if (!TextUtils.isEmpty(nickName)) {
			this.clearButton.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
			this.clearButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void configActionBar() {

	}

	@Override
	public void skinConfig() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nickClearButton:
			nickEdit.setText("");
			break;

		}
	}

	@Override
	public void callJsonBack(String json, int flag) {
		switch (flag) {
		case 11:
			BaseBean response = CommonUtils.parseBaseBean(json);
			if (CommonUtils.isSameText(response.getState(), "1")) {
				// Runs only on state "1"; the alias is saved to the database before the screen
				// closes. On failure the server's errmsg is shown instead.
				AppState.currentUser.setAlias(nickName);
				DbHelper.saveOrUpdate(AppState.currentUser);
				DensityUtil.showToast(this, "修改成功", R.drawable.ic_toast);
				this.onBackPressed();
			} else {
				DensityUtil.showToast(this, response.getErrmsg(), R.drawable.ic_err);
			}
			break;

		}

	}

}
