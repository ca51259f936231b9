/*
 * Edits one car's certification. The car type comes back from a chooser screen and the licence
 * photo from the camera screen, both through onActivityResult; the province is picked in a bottom
 * popup over a fading mask. When the screen is opened with an id, the stored type, model and plate
 * are filled in, and a stage of 1 or 3 with a plate of at least two characters turns the submit
 * toggle on. saveCarInfo checks every field before asking for confirmation, and
 * submitCarCertification posts the request, whose flag 10 answer callJsonBack handles; without
 * isAuditState only the car type is sent.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.app.widget.ButtonView;
import com.zenvonex.teld.app.widget.ConfirmDialog;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 爱车认证：选择车型后可直接保存；打开“提交认证”后再填写车牌号、车架号、发动机号，
 * 拍摄行驶证后提交审核。从爱车列表进入时(stage 0/1/3)带入已填的信息，审核中(stage 1)不能提交。
 */
public class MyCarAuthenticateActivity extends ActionBarActivity implements View.OnClickListener {

	/** 车牌省份简称，与选择框中的选项一一对应 */
	private static final String[] PROVINCES = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖",
			"鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川",
			"宁", "琼"};
	/**
	 * Parallel to PROVINCES: index i of one matches index i of the other, 31 entries each, so the
	 * two arrays must be edited together.
	 */
	private static final int[] PROVINCE_IDS = {R.id.car_province_1, R.id.car_province_2, R.id.car_province_3,
			R.id.car_province_4, R.id.car_province_5, R.id.car_province_6, R.id.car_province_7, R.id.car_province_8,
			R.id.car_province_9, R.id.car_province_10, R.id.car_province_11, R.id.car_province_12,
			R.id.car_province_13, R.id.car_province_14, R.id.car_province_15, R.id.car_province_16,
			R.id.car_province_17, R.id.car_province_18, R.id.car_province_19, R.id.car_province_20,
			R.id.car_province_21, R.id.car_province_22, R.id.car_province_23, R.id.car_province_24,
			R.id.car_province_25, R.id.car_province_26, R.id.car_province_27, R.id.car_province_28,
			R.id.car_province_29, R.id.car_province_30, R.id.car_province_31};

	private TextView carTypeText;
	private ImageView licenseImage;
	CompoundButton stageToggle;
	View stageInfoLayout;
	View emptyCarHint;
	TextView provinceButton;
	PopupWindow provincePopup;
	EditText plateNumberEdit;
	EditText vinEdit;
	EditText engineEdit;
	View clearPlateView;
	View clearVinView;
	View clearEngineView;
	ButtonView actionButton;

	/** 打开“提交认证”时为true */
	boolean isAuditState;
	/** 认证阶段：0 未认证，1 审核中，2 已认证，3 认证失败；新增时为空 */
	String stage = "";
	/** 车型名称，未选择时为空 */
	String carModel = "";
	/** 重新认证时的认证ID，新增时为空 */
	private String id = "";
	/**
	 * Server id of the chosen car type, sent as carType; it stays empty until it comes from the
	 * intent or the chooser.
	 */
	private String carTypeId = "";
	/**
	 * File path of the licence photo from the camera screen; null until a photo is taken, which
	 * saveCarInfo refuses.
	 */
	private String licensePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_car_authentication);
		CommonUtils.setTitleBar(this, "爱车认证");

		carTypeText = (TextView) findViewById(R.id.carTypeText);
		stageToggle = (CompoundButton) findViewById(R.id.carAuthStageToggle);
		stageInfoLayout = findViewById(R.id.carAuthStageLayout);
		emptyCarHint = findViewById(R.id.carAuthHintText);
		provinceButton = (TextView) findViewById(R.id.carProvinceButton);
		plateNumberEdit = (EditText) findViewById(R.id.carLicenseEdit);
		vinEdit = (EditText) findViewById(R.id.carVinEdit);
		engineEdit = (EditText) findViewById(R.id.carEngineEdit);
		clearPlateView = findViewById(R.id.carLicenseClear);
		clearVinView = findViewById(R.id.carVinClear);
		clearEngineView = findViewById(R.id.carEngineClear);
		licenseImage = (ImageView) findViewById(R.id.carCredentialsImage);
		actionButton = (ButtonView) findViewById(R.id.carAuthSubmitButton);
		// Starts as a plain save; the toggle listener decides whether the same button also submits
		// for review.
		actionButton.setText("保存");

		carTypeText.setOnClickListener(this);
		licenseImage.setOnClickListener(this);
		provinceButton.setOnClickListener(this);
		clearPlateView.setOnClickListener(this);
		clearVinView.setOnClickListener(this);
		clearEngineView.setOnClickListener(this);
		// Each field has its own watcher, and each watcher is given this activity to reach the
		// field's clear view.
		plateNumberEdit.addTextChangedListener(new ClearButtonTextWatcher(this));
		vinEdit.addTextChangedListener(new MyCarAuthenticateTextWatcher(this));
		engineEdit.addTextChangedListener(new SecondaryClearButtonTextWatcher(this));
		actionButton.setOnButtonClickListener(new AuthenticateSubmitCallback(this));
		stageToggle.setOnCheckedChangeListener(new AuthenticateToggleListener(this));

		View provinceView = LayoutInflater.from(this).inflate(R.layout.popup_car_province, null);
		provincePopup = new PopupWindow(provinceView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		CommonUtils.setupPopup(provincePopup);
		// Every province option gets its own listener instance, each built from this activity.
		for (int provinceId : PROVINCE_IDS) {
			provinceView.findViewById(provinceId).setOnClickListener(new MyCarAuthenticateOptionClickListener(this));
		}
		provincePopup.setOnDismissListener(new MyCarAuthenticateDismissListener(this));

		Bundle bundle = getIntent().getExtras();
		// Only an intent carrying an id counts as editing an existing car; otherwise every field
		// keeps its empty default.
		if (bundle != null && bundle.getString("id") != null) {
			id = bundle.getString("id");
			stage = bundle.getString("stage", "");
			carTypeId = bundle.getString("carType", "");
			carModel = bundle.getString("carModel", "");
			carTypeText.setText(carModel);
			// The stored plate is split into its first character for the province button and the
			// rest for the edit box, e.g. a seven-character plate gives one character plus six. A
			// plate of length 0 or 1 is not shown at all.
			String license = bundle.getString("catNo", "");
			if (license.length() > 1) {
				provinceButton.setText(license.substring(0, 1));
				plateNumberEdit.setText(license.substring(1));
			}
			// 审核中和认证失败的车辆显示已填的认证信息
			if (("1".equals(stage) || "3".equals(stage)) && license.length() > 1) {
				// setChecked fires the toggle's change listener when the state changes, so the
				// prefilled car goes straight into the submit mode.
				stageToggle.setChecked(true);
			}
			if ("1".equals(stage)) {
				actionButton.setNoClickButton2(true);
			}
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
		case R.id.carTypeText:
			// Request code 1 is the car type chooser; onActivityResult reads carID, carName and
			// car for it.
			startNextActivityForResult(null, MyLoveCarChoiceCarsActivity.class, 1);
			break;
		case R.id.carCredentialsImage:
			Bundle bundle = new Bundle();
			// 2: 拍摄行驶证正面
			bundle.putInt("CartType", 2);
			// Request code 2 is the licence photo; the camera screen returns the saved file as
			// path.
			startNextActivityForResult(bundle, RealNameIDCameraActivity.class, 2);
			break;
		case R.id.carProvinceButton:
			showProvincePopup(this);
			break;
		case R.id.carLicenseClear:
			plateNumberEdit.setText("");
			break;
		case R.id.carVinClear:
			vinEdit.setText("");
			break;
		case R.id.carEngineClear:
			engineEdit.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled screen or one without extras changes nothing on this screen.
		if (resultCode != RESULT_OK || data == null || data.getExtras() == null) {
			return;
		}
		Bundle bundle = data.getExtras();
		if (requestCode == 1 && bundle.getString("carID") != null) {
			carTypeId = bundle.getString("carID");
			// The model shown is carName followed directly by car, with no separator; a missing
			// part counts as empty.
			carModel = bundle.getString("carName", "") + bundle.getString("car", "");
			carTypeText.setText(carModel);
		} else if (requestCode == 2 && bundle.getString("path") != null) {
			licensePath = bundle.getString("path");
			// The photo is decoded from its file only for display here; it is decoded again from
			// licensePath when submitting.
			licenseImage.setImageBitmap(BitmapFactory.decodeFile(licensePath));
		}
	}

	/** 车牌省份选项的控件ID到省份简称 */
	static Map<Integer, String> buildProvinceMap() {
		// Maps each option view id to its province character by walking both arrays by index.
		Map<Integer, String> map = new HashMap<Integer, String>();
		for (int i = 0; i < PROVINCE_IDS.length; i++) {
			map.put(PROVINCE_IDS[i], PROVINCES[i]);
		}
		return map;
	}

	/** 弹出车牌省份选择框，背景蒙层淡入 */
	static void showProvincePopup(MyCarAuthenticateActivity activity) {
		// The keyboard is hidden before the popup is shown.
		DensityUtil.hideSoftInput(activity);
		View mask = activity.findViewById(R.id.car_auth_mask);
		// The mask fades from transparent to opaque over 300 ms while the popup opens at the
		// bottom of teldBaseLayout.
		AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
		animation.setDuration(300L);
		animation.setAnimationListener(new ShowViewAnimationListener2(activity, mask));
		mask.startAnimation(animation);
		activity.provincePopup.showAtLocation(activity.teldBaseLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/** 选择框关闭后背景蒙层淡出 */
	void dismissPopupOverlay(View mask) {
		CommonUtils.fadeOut(mask);
	}

	/** 提交认证前检查车牌号、车架号、发动机号和行驶证照片，确认后提交 */
	static void saveCarInfo(MyCarAuthenticateActivity activity) {
		// The checks run in order and only the first failing one is reported as a toast; the
		// confirmation dialog appears only when all pass.
		String plate = activity.plateNumberEdit.getText().toString().trim();
		if (TextUtils.isEmpty(activity.carModel)) {
			DensityUtil.showToast(activity, "请选择车型", Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(activity.provinceButton.getText().toString()) || TextUtils.isEmpty(plate)) {
			DensityUtil.showToast(activity, "请输入车牌号", Toast.LENGTH_SHORT);
		} else if (activity.vinEdit.getText().toString().trim().length() != 17) {
			DensityUtil.showToast(activity, "请输入17位车架号", Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(activity.engineEdit.getText().toString().trim())) {
			DensityUtil.showToast(activity, "请输入发动机号", Toast.LENGTH_SHORT);
		} else if (activity.licensePath == null) {
			DensityUtil.showToast(activity, "请拍摄行驶证", Toast.LENGTH_SHORT);
		} else {
			ConfirmDialog dialog = new ConfirmDialog(activity);
			dialog.setButtonTexts("提交", "取消");
			dialog.setMessage("提交后将进入审核，确认提交认证信息？");
			dialog.setCallback(new MyCarAuthenticateDialogListener(activity, dialog));
			dialog.show();
		}
	}

	/** 保存车型；打开“提交认证”时连同车牌号、车架号、发动机号和行驶证照片一起提交审核 */
	final void submitCarCertification() {
		// These defaults stay empty strings when isAuditState is false, so a plain save still
		// sends every parameter, with only id and carType filled.
		String license = "";
		String vin = "";
		String engine = "";
		String image = "";
		if (isAuditState) {
			Bitmap bitmap = BitmapFactory.decodeFile(licensePath);
			// An unreadable photo file stops the submit here, before any request or loading state
			// starts.
			if (bitmap == null) {
				DensityUtil.showToast(this, "行驶证图片读取失败，请重新拍摄", Toast.LENGTH_SHORT);
				return;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// JPEG at quality 70, Base64 without line wrapping, sent as credentialsImg.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
			image = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
			// The province character and the trimmed plate are joined, e.g. the province button
			// text plus the six typed characters.
			license = provinceButton.getText().toString() + plateNumberEdit.getText().toString().trim();
			// The VIN is upper-cased, so letters typed in lower case are sent in capitals.
			vin = vinEdit.getText().toString().trim().toUpperCase();
			engine = engineEdit.getText().toString().trim();
		}
		// The blocking progress indicator is shown instead of the loading animation while the
		// request runs.
		setAnimLoadingFlag(false);
		setAnimProsgressFlag(true);
		WebHelper helper = new WebHelper();
		helper.setServiceIp("https://api-sg.carservice.example/api");
		helper.setModule("invoke?SID=ATMSSG-SaveCarCertification");
		helper.setMethod(WebMethod.POST);
		helper.setNeedSIDFlag(1);
		List<WebParam> params = new ArrayList<WebParam>();
		params.add(new WebParam("id", id));
		params.add(new WebParam("carType", carTypeId));
		params.add(new WebParam("carLicense", license));
		params.add(new WebParam("vin", vin));
		params.add(new WebParam("engineID", engine));
		params.add(new WebParam("credentialsImg", image));
		// Flag 10 ties this request to the branch in callJsonBack.
		connWebService(helper, params, 10);
	}

	@Override
	public void callJsonBack(String json, int flag) {
		if (flag == 10) {
			BaseBean baseBean = CommonUtils.parseBaseBean(json);
			// Only a state of "1" counts as success; the toast text depends on whether the form
			// was submitted for review or only saved.
			if (CommonUtils.isSameText(baseBean.getState(), "1")) {
				DensityUtil.showToast(this, isAuditState ? "提交成功，请等待审核" : "保存成功", Toast.LENGTH_SHORT);
				// 爱车列表重新获取
				AppState.myCarList = null;
				finish();
			} else {
				// Any other state is handed to the shared response check and the screen stays
				// open.
				CommonUtils.checkResponse(this, json);
			}
		}
	}
}
