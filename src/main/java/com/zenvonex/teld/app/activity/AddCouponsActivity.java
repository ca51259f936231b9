/*
 * Screen for binding a voucher by its code and activation code. onResume reads the intent extras:
 * a non-empty "couponsText" fills the code field and locks it, and the company id and name are
 * kept for later. Submitting checks that both fields are filled, turns on the loading flags and
 * POSTs them with request id 11 to a business-unit endpoint when a company id is present, or to
 * the personal endpoint otherwise. callJsonBack treats state "1" as success: it opens
 * MyVoucherMainActivity with CLEAR_TOP, passing the company extras only for business-unit binds,
 * and finishes; any other state shows the server's error message.
 */
package com.zenvonex.teld.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvonex.teld.app.ActionBarActivity;
import com.zenvonex.teld.app.BaseBean;
import com.zenvonex.teld.app.R;
import com.zenvonex.teld.app.utils.AppState;
import com.zenvonex.teld.app.utils.CommonUtils;
import com.zenvonex.teld.libs.bean.WebHelper;
import com.zenvonex.teld.libs.bean.WebHelper.WebMethod;
import com.zenvonex.teld.libs.bean.WebParam;
import com.zenvonex.teld.libs.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AddCouponsActivity extends ActionBarActivity implements View.OnClickListener {
	private Button submitButton;
	EditText couponCodeInput, activationInput;
	ImageView clearCouponButton, clearActivationButton;
	private String companyId;
	private String companyName;
	/**
	 * Stays null until onResume finds extras; it is re-read on every resume.
	 */
	private String couponsText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_addcoupons);
		CommonUtils.setTitleBar(this, "添加代金券");

		couponCodeInput = (EditText) findViewById(R.id.AddCouponsActivity_CouponsCodeInputText);
		activationInput = (EditText) findViewById(R.id.AddCouponsActivity_ActivationCodeInputText);
		submitButton = (Button) findViewById(R.id.AddCouponsActivity_SumbitButton);

		clearCouponButton = (ImageView) findViewById(R.id.AddCouponsActivity_ClearCouponsButton);
		clearActivationButton = (ImageView) findViewById(R.id.AddCouponsActivity_ClearActivationButton);
		clearCouponButton.setOnClickListener(this);
		clearActivationButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		// Skin 1 gives a blue button and skin 2 a red one; any other value keeps the layout's
		// background.
		switch (AppState.skinType) {
		case 1:
			submitButton.setBackgroundResource(R.drawable.btn_blue);
			break;
		case 2:
			submitButton.setBackgroundResource(R.drawable.btn_red);
			break;
		}
				
		couponCodeInput.addTextChangedListener(new CouponTextWatcher(this));
		activationInput.addTextChangedListener(new CouponTextWatcher2(this));
	}

	@Override
	public void configActionBar() {
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so extras are applied again after returning to this screen.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			couponsText=bundle.getString("couponsText");
			if(couponsText!=null&&!"".equals(couponsText)){
				couponCodeInput.setText(couponsText);
			}
			// Locking the field keeps a voucher code passed in from another screen unchanged; if
			// no code was passed, the field stays editable.
			if(!TextUtils.isEmpty(couponsText)){
				couponCodeInput.setEnabled(false);
			}
			
			// Both may be null when the extras lack them; a null or empty companyId selects the
			// personal endpoint at submit.
			companyId = bundle.getString("companyID");
			companyName = bundle.getString("companyName");
		}
	}
	
	@Override
	public void skinConfig() {
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 清除代金券输入框文本内容
		case R.id.AddCouponsActivity_ClearCouponsButton:
			couponCodeInput.setText("");
			break;

		// 清除激活码输入框文本内容
		case R.id.AddCouponsActivity_ClearActivationButton:
			activationInput.setText("");
			break;

		// 提交
		case R.id.AddCouponsActivity_SumbitButton:
			String couponsCode = couponCodeInput.getText().toString();
			String activationCode = activationInput.getText().toString();
			// The voucher code is checked first, so when both fields are empty only that message
			// is shown.
			if (TextUtils.isEmpty(couponsCode)) {
				DensityUtil.showToast(this, "代金券编号不能为空", Toast.LENGTH_SHORT);
				return;
			}
			
			if (TextUtils.isEmpty(activationCode)) {
				DensityUtil.showToast(this, "激活码不能为空", Toast.LENGTH_SHORT);
				return;
			}
			
			this.setAnimProsgressFlag(true);
			this.setAnimLoadingFlag(true);
			
			couponsCode = couponCodeInput.getText().toString();
			activationCode = activationInput.getText().toString();
			
			WebHelper wh = new WebHelper();
			wh.setServiceIp("https://baseapi.evcharge.example/api/");

			List<WebParam> params = new ArrayList<WebParam>();
			params.add(new WebParam("Verification", activationCode));
			params.add(new WebParam("cardCode", couponsCode));
			wh.setNeedSIDFlag(1);
			
			// For example, a companyId of "5" sends the business-unit module with an extra
			// companyUserID parameter, while null or "" sends only the two codes to the personal
			// module.
			if(companyId != null && !"".equals(companyId)) {
				wh.setModule("PostInsertBusUnitVoucher/AccountV2");
				params.add(new WebParam("companyUserID", companyId));
			} else {
				wh.setModule("PostInsertVoucher/AccountV2");
			}
			
			wh.setMethod(WebMethod.POST);
			// callJsonBack does not check the id, so any reply is handled as this bind result.
			connWebService(wh, params, 11);
			break;

		default:
			break;
		}
	}

	@Override
	public void callJsonBack(String json, int id) {
		BaseBean bean = CommonUtils.parseBaseBean(json);
		// Success means the parsed state equals "1"; any other state, including a missing one,
		// goes to the failure toast.
		boolean success = CommonUtils.isSameText(bean.getState(), "1");
		if (success) {
			DensityUtil.showIconToast(this, "绑定成功", R.drawable.qd_msg_success);
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), MyVoucherMainActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("companyName", companyName);
			bundle.putString("companyID", companyId);
			// Company extras are attached only for business-unit binds, so a personal bind opens
			// the voucher list without them.
			if(companyId != null && !"".equals(companyId)) {
				intent.putExtras(bundle);
			}
			// CLEAR_TOP reuses a MyVoucherMainActivity already in the back stack and removes the
			// activities above it; finish then closes this screen as well.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.qd_base_activity_left_2_current, R.anim.qd_base_activity_current_2_left);
			finish();
		}else{
			DensityUtil.showIconToast(this, bean.getErrmsg(),R.drawable.qd_msg_fail);
		}
	}
}
